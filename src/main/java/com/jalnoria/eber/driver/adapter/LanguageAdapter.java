/*
 * Shows each entry of the language_name array resource as one row, reusing the city-name row
 * layout and its text view. Position maps straight to the array index, so row order is the array's
 * order.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.safari.provider.R;

public class LanguageAdapter extends RecyclerView.Adapter {
    private TypedArray languageNames;

    public LanguageAdapter(Context context) {

        // Read once at construction; both the item count and each row's text come from this array.
        languageNames = context.getResources().obtainTypedArray(R.array.language_name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createLanguageViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindLanguage((LanguageViewHolder) holder, i);
    }

    public LanguageViewHolder createLanguageViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_name, parent, false);
        return new LanguageViewHolder(view);
    }

    public void bindLanguage(LanguageViewHolder holder, int position) {
        holder.tvItemCityName.setText(languageNames.getString(position));
    }

    @Override
    public int getItemCount() {
        return languageNames.length();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemCityName;

        LanguageViewHolder(View itemView) {
            super(itemView);
            tvItemCityName = (TextView) itemView.findViewById(R.id.tvItemCityName);
        }
    }
}
