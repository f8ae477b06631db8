/*
 * Lists countries with their dialing code and name, and narrows them by a case-insensitive prefix
 * of the name. getFilter lazily creates a single CountryCodeFilter, which copies the country list
 * as it stands on that first call. Each filtering pass searches that copy. publishResults then
 * swaps the adapter's countries field for the matches and redraws. An empty prefix brings back the
 * whole copy, while a prefix with no matches keeps the previous rows.
 */
package com.jalnoria.eber.driver.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalnoria.eber.driver.provider.Country;
import com.safari.provider.R;

import java.util.ArrayList;

public class CountryCodeAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The list the rows are bound from, replaced whenever a filter result with at least one entry
     * is published.
     */
    private ArrayList<Country> countries;
    private Filter filter;

    public CountryCodeAdapter(ArrayList<Country> countries) {
        this.countries = countries;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createCountryViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCountry((CountryCodeViewHolder) holder, position);
    }

    public CountryCodeViewHolder createCountryViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_code, parent, false);
        return new CountryCodeViewHolder(view);
    }
    /**
     * Returns the list as currently filtered, so positions from click handlers match the visible
     * rows.
     */
    public ArrayList<Country> getCountries(){
        return countries;
    }
    public void bindCountry(CountryCodeViewHolder holder, int position) {
        // Code and name come from the same item, so each row pairs the right code with its
        // country.
        holder.tvCountryCode.setText(countries.get(position).getCode());
        holder.tvCountryName.setText(countries.get(position).getName());
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built once, so the filter's copy reflects the list only as it was on this first
            // call.
            filter = new CountryCodeFilter(countries);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    protected class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountryCode;
        TextView tvCountryName;
        View vCountry;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            tvCountryCode = (TextView) itemView.findViewById(R.id.tvCountryCodeDigit);
            tvCountryName = (TextView) itemView.findViewById(R.id.tvCountryName);
            vCountry= itemView.findViewById(R.id.viewDiveCountry);
        }
    }

    private class CountryCodeFilter extends Filter {

        /**
         * Full copy of the countries, searched on every prefix and returned whole for an empty
         * one.
         */
        private ArrayList<Country> originalCountries = new ArrayList<>();

        public CountryCodeFilter(ArrayList<Country> countries) {
            synchronized (this) {
                originalCountries.addAll(countries);
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            String prefixString = prefix.toString();
            FilterResults results = new FilterResults();
            if (prefixString != null && prefixString.length() > 0) {

                ArrayList<Country> filteredCountries = new ArrayList<>();
                for (Country country : originalCountries) {
                    String countryName = country.getName();

                    // Matching uses the name only, never the code, and upper-cases both sides, so
                    // "in" matches "India" and "Indonesia" but not "Spain".
                    if (countryName.toUpperCase().startsWith(prefixString.toUpperCase())) {
                        filteredCountries.add(country);

                    }
                }

                results.count = filteredCountries.size();
                results.values=filteredCountries;
            } else {
                synchronized (this) {
                    // Hands back the snapshot itself, so the adapter then binds directly from
                    // originalCountries.
                    results.values=originalCountries;
                    results.count=originalCountries.size();
                }
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Zero matches leave the countries field and the screen unchanged.
            if(results.count !=0){
                countries=(ArrayList<Country>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
