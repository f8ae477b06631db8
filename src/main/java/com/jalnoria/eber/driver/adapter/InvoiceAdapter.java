/*
 * Lists the fare lines of an invoice, each with title, price and sub-price text. A discount label
 * is shown only on the row whose title equals the referral-bonus string. The context for that
 * lookup is captured when a view holder is created, which RecyclerView always does before it binds
 * a row.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoria.eber.driver.provider.FareRow;
import com.safari.provider.R;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter {
    private ArrayList<FareRow> invoiceItems;
    /**
     * Set in createInvoiceViewHolder and read in bindInvoice to resolve the referral-bonus string.
     */
    private Context context;

    public InvoiceAdapter(ArrayList<FareRow> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createInvoiceViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindInvoice((InvoiceViewHolder) holder, i);
    }

    public InvoiceViewHolder createInvoiceViewHolder(ViewGroup parent, int i) {
        context = parent.getContext();
        return new InvoiceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invoice, parent, false));
    }


    public void bindInvoice(InvoiceViewHolder holder, int i) {
        FareRow fareRow = invoiceItems.get(i);
        holder.tvTitle.setText(fareRow.getTitle());
        holder.tvPriceValue.setText(fareRow.getPrice());
        holder.tvSubPriceValue.setText(fareRow.getSubPrice());
        // The match is on exact localized text, so only a row titled exactly as the
        // text_referral_bonus resource gets the label.
        if (TextUtils.equals(fareRow.getTitle(),
                context.getResources().getString(R.string.text_referral_bonus))) {
            // Both branches set visibility so a recycled row does not keep the label from a
            // referral row.
            holder.tvDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return invoiceItems.size();
    }

    protected class InvoiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubPriceValue;
        TextView tvPriceValue;
        TextView tvTitle;
        TextView tvDiscount;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            tvSubPriceValue = (TextView) itemView.findViewById(R.id.tvSubPriceValue);
            tvPriceValue = (TextView) itemView.findViewById(R.id.tvPriceValue);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
        }
    }
}
