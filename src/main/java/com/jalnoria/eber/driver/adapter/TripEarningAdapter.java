/*
 * Formats each trip summary into two text blocks. The info block holds the number, rider name,
 * start time, distance with its unit and rounded minutes. The price block holds the fare and the
 * driver's earning, in the currency stored in preferences. Start times are parsed with the shared
 * helper's UTC format and printed with its time format.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.TripSummary;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

/**
 * Lists a day's trips: number and rider, start time, distance and duration, the fare and the
 * driver's earning from it.
 */
public class TripEarningAdapter extends RecyclerView.Adapter<TripEarningAdapter.TripViewHolder> {
    private final Context context;
    private final List<TripSummary> trips;
    /**
     * Shared helper instance that supplies the date, decimal and currency formats used while
     * binding.
     */
    private final AppDataHelper appManager = AppDataHelper.getInstance();

    public TripEarningAdapter(Context context, List<TripSummary> trips) {
        this.context = context;
        this.trips = trips;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TripViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_trip_earning, parent, false));
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        TripSummary trip = trips.get(position);
        // The currency is read from preferences on each bind, so a changed setting shows on rows
        // bound after the change.
        NumberFormat currency = appManager.getCurrencyFormat(
                PreferenceHelper.getInstance(context).getCurrency());
        try {
            // Builds "#id first last" on one line and "time, distance unit, minutes" on the next;
            // Math.round turns a total time of 12.6 into 13.
            holder.tvTripInfo.setText("#" + trip.getUniqueId() + " " + trip.getUserFirstName()
                    + " " + trip.getUserLastName() + "\n" + appManager.timeAmPmFormat.format(
                    appManager.utcDateFormat.parse(trip.getCreatedAt())) + ", "
                    + appManager.decimalFormat.format(trip.getTotalDistance()) + " "
                    + DialogUtils.getDistanceUnit(context, trip.getUnit()) + ", "
                    + Math.round(trip.getTotalTime()) + " "
                    + context.getString(R.string.text_unit_mins));
        } catch (ParseException e) {
            // The parse exception is thrown before setText, so the info text is left unchanged for
            // this bind, while the price text below is still set.
            LogUtils.logError(TripEarningAdapter.class.getSimpleName(), e);
        }
        // The fare total and the driver's service fee use one currency format, on two lines with
        // the earning label before the fee.
        holder.tvTripPrice.setText(currency.format(trip.getTotal()) + "\n"
                + context.getString(R.string.text_provider_earning) + " "
                + currency.format(trip.getProviderServiceFees()));
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    static class TripViewHolder extends RecyclerView.ViewHolder {
        TextView tvTripInfo, tvTripPrice;

        TripViewHolder(View itemView) {
            super(itemView);
            tvTripInfo = (TextView) itemView.findViewById(R.id.tvTripInfo);
            tvTripPrice = (TextView) itemView.findViewById(R.id.tvTripPrice);
        }
    }
}
