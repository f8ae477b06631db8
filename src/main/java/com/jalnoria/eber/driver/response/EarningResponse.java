package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.TripSummary;
import java.util.List;

public class EarningResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("trips")
    private List<TripSummary> trips;
    @SerializedName("provider_day_earning")
    private DayEarning providerDayEarning;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<TripSummary> getTrips() {
        return trips;
    }

    public DayEarning getProviderDayEarning() {
        return providerDayEarning;
    }

    public static class DayEarning {
        @SerializedName("total")
        private double total;

        public double getTotal() {
            return total;
        }
    }
}
