/*
 * Holds one trip as the server sends it, both in the earnings trip list and as trip_detail in
 * provider and trip info replies. Gson fills each field from the snake_case key named on it, and a
 * missing key leaves a number at zero and a string null.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class TripSummary {
    /**
     * The server's record key, kept apart from the numeric uniqueId below.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("unique_id")
    private int uniqueId;
    @SerializedName("user_first_name")
    private String userFirstName;
    @SerializedName("user_last_name")
    private String userLastName;
    @SerializedName("user_picture")
    private String userPicture;
    @SerializedName("total_time")
    private double totalTime;
    @SerializedName("total_distance")
    private double totalDistance;
    /**
     * Distance unit code. DialogUtils.getDistanceUnit names 1 as kilometres and any other value as
     * miles, so a missing key that reads as 0 shows miles.
     */
    @SerializedName("unit")
    private int unit;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("total")
    private double total;
    @SerializedName("provider_service_fees")
    private double providerServiceFees;

    public String getId() {
        return id;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public int getUnit() {
        return unit;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getTotal() {
        return total;
    }

    public double getProviderServiceFees() {
        return providerServiceFees;
    }
}
