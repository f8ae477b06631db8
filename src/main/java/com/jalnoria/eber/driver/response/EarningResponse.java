package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.TripSummary;
import java.util.List;

/**
 * Holds the server's earnings reply: the trips as TripSummary items and one DayEarning with
 * aggregate figures. Gson fills both levels from the snake_case keys, and an absent
 * provider_day_earning leaves the aggregate null rather than zeroed.
 */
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

    /**
     * Holds the aggregate figures. It is a static nested class so that Gson can build it without
     * an outer EarningResponse instance.
     */
    public static class DayEarning {
        @SerializedName("total")
        private double total;
        @SerializedName("total_trips")
        private int totalTrips;
        @SerializedName("total_distance")
        private double totalDistance;
        /**
         * Declared as an int here, unlike the double total time of each TripSummary.
         */
        @SerializedName("total_time")
        private int totalTime;
        /**
         * Uses the same unit code as TripSummary: DialogUtils.getDistanceUnit names 1 as
         * kilometres and any other value as miles.
         */
        @SerializedName("unit")
        private int unit;
        /**
         * Cash and card amounts are separate fields; nothing here adds them up or checks them
         * against total.
         */
        @SerializedName("cash_payment")
        private double cashPayment;
        @SerializedName("card_payment")
        private double cardPayment;
        @SerializedName("provider_service_fees")
        private double providerServiceFees;
        @SerializedName("tax")
        private double tax;

        public double getTotal() {
            return total;
        }

        public int getTotalTrips() {
            return totalTrips;
        }

        public double getTotalDistance() {
            return totalDistance;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getUnit() {
            return unit;
        }

        public double getCashPayment() {
            return cashPayment;
        }

        public double getCardPayment() {
            return cardPayment;
        }

        public double getProviderServiceFees() {
            return providerServiceFees;
        }

        public double getTax() {
            return tax;
        }
    }
}
