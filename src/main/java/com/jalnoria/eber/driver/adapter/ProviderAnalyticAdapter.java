/*
 * Binds a list of titled items to analytics cells, filling each cell's title and value texts from
 * the item at the same position; the item count is the size of the list.
 */
package com.jalnoria.eber.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoria.eber.driver.provider.TitledItem;
import com.safari.provider.R;

import java.util.ArrayList;

/**
 * Shows the analytics grid's cells, each a value over its title.
 */
public class ProviderAnalyticAdapter
        extends RecyclerView.Adapter<ProviderAnalyticAdapter.AnalyticViewHolder> {
    /**
     * The list passed in, held as given, so its contents are what the cells show.
     */
    private final ArrayList<TitledItem> analytics;

    public ProviderAnalyticAdapter(ArrayList<TitledItem> analytics) {
        this.analytics = analytics;
    }

    @Override
    public AnalyticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnalyticViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_provider_analytic, parent, false));
    }

    @Override
    public void onBindViewHolder(AnalyticViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled cell never keeps the previous item's
        // title or value.
        holder.tvAnalyticTitle.setText(analytics.get(position).getTitle());
        holder.tvAnalyticValue.setText(analytics.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return analytics.size();
    }

    static class AnalyticViewHolder extends RecyclerView.ViewHolder {
        TextView tvAnalyticTitle, tvAnalyticValue;

        AnalyticViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder rather than on each bind.
            tvAnalyticTitle = (TextView) itemView.findViewById(R.id.tvAnalyticTitle);
            tvAnalyticValue = (TextView) itemView.findViewById(R.id.tvAnalyticValue);
        }
    }
}
