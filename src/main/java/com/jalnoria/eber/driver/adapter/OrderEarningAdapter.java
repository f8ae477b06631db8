/*
 * Binds a list of receipt-item groups to a RecyclerView, one row per group, and builds a
 * title-and-price line for each item inside the row's container at bind time. getItemCount follows
 * the number of groups, and each group may hold a different number of items.
 */
package com.jalnoria.eber.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.eber.driver.provider.ReceiptItem;
import com.safari.provider.R;

import java.util.ArrayList;

/**
 * Shows the earning groups, one block per group with a line for each of its items.
 */
public class OrderEarningAdapter extends RecyclerView.Adapter<OrderEarningAdapter.GroupViewHolder> {
    /**
     * Held as passed; each inner list is one group.
     */
    private final ArrayList<ArrayList<ReceiptItem>> groups;

    public OrderEarningAdapter(ArrayList<ArrayList<ReceiptItem>> groups) {
        this.groups = groups;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_earning_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        // A recycled holder keeps the lines of its previous group, so the container is emptied
        // first; a holder that showed 3 items and is rebound to a group of 2 would otherwise show
        // 5 lines.
        holder.llEarningGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (ReceiptItem item : groups.get(position)) {
            // Inflated with attachToRoot false so the line gets the container's layout params,
            // then added explicitly.
            View row = inflater.inflate(R.layout.item_receipt, holder.llEarningGroup, false);
            ((TextView) row.findViewById(R.id.tvReceiptTitle)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tvReceiptPrice)).setText(item.getPrice());
            holder.llEarningGroup.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llEarningGroup;

        GroupViewHolder(View itemView) {
            super(itemView);
            llEarningGroup = (LinearLayout) itemView.findViewById(R.id.llEarningGroup);
        }
    }
}
