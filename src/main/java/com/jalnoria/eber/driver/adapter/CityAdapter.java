/*
 * Shows city names and narrows them to those starting with a case-insensitive prefix. getFilter
 * builds one CityFilter the first time it is called, and that filter copies the list it gets at
 * that moment. Each filtering pass runs against that copy. publishResults replaces the adapter's
 * cities field with the result and refreshes the view. An empty prefix restores the full copy,
 * while a prefix that matches nothing leaves the current list on screen.
 */
package com.jalnoria.eber.driver.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.provider.CityItem;
import com.safari.provider.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Replaced by the filter, so positions always index the rows currently shown rather than the
     * full list.
     */
    private ArrayList<CityItem> cities;
    private Filter filter;

    public CityAdapter( ArrayList<CityItem> cities) {
        this.cities = cities;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createCityViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityViewHolder) holder, position);
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_name_code, parent, false);
        return new CityViewHolder(view);
    }
    /**
     * Returns the current, possibly filtered, list, so a clicked position maps to the city
     * actually displayed.
     */
    public ArrayList<CityItem> getCities(){
        return cities;
    }
    public void bindCity(CityViewHolder holder, int position) {
        holder.tvCityName.setText(cities.get(position).getCityName());
    }


    @Override
    public int getItemCount() {
        return cities.size();
    }

    protected class CityViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView tvCityName;
        View vCity;

        public CityViewHolder(View itemView) {
            super(itemView);
            tvCityName = (MyFontTextView) itemView.findViewById(R.id.tvItemCountryName);
            vCity= itemView.findViewById(R.id.viewDiveCity);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The copy is taken only once; cities added to the passed list after the first
            // getFilter call are never searched.
            filter = new CityFilter(cities);
        }
        return filter;
    }

    private class CityFilter extends Filter {

        /**
         * Snapshot of the full list, used both as the search source and as the result for an empty
         * prefix.
         */
        private ArrayList<CityItem> originalCity = new ArrayList<>();

        public CityFilter(ArrayList<CityItem> cities) {
            synchronized (this) {
                originalCity.addAll(cities);
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            String prefixString = prefix.toString();
            Filter.FilterResults results = new Filter.FilterResults();
            if (prefixString.length() > 0) {
                ArrayList<CityItem> filteredCity = new ArrayList<>();
                for (CityItem cityItem : originalCity) {
                    String cityName = cityItem.getCityName();
                    // Both sides are upper-cased with the default locale, so the prefix "sa"
                    // matches "Salem" and "SAN JOSE" but not "Osaka".
                    if (cityName.toUpperCase().startsWith(prefixString.toUpperCase())) {
                        filteredCity.add(cityItem);
                    }
                }
                results.count = filteredCity.size();
                results.values=filteredCity;
            } else {
                synchronized (this) {
                    // Returns the snapshot itself, so after clearing the prefix the cities field
                    // and originalCity are the same list object.
                    results.values=originalCity;
                    results.count=originalCity.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
            // A result count of 0 skips the update, so the list keeps showing the previous
            // matches.
            if (results.count!=0){
                cities=(ArrayList<CityItem>) results.values;
                notifyDataSetChanged();
            }
        }
    }

}
