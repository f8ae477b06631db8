package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.Provider;
import com.jalnoria.eber.driver.provider.TripSummary;

/**
 * Holds the server's reply with the driver's details under provider_detail and one trip under
 * trip_detail as a TripSummary. Each object stays null when its key is missing, so a reply can
 * carry the driver without a trip.
 */
public class ProviderDetailResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("provider_detail")
    private Provider providerDetail;
    @SerializedName("trip_detail")
    private TripSummary tripDetail;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Provider getProviderDetail() {
        return providerDetail;
    }

    public TripSummary getTripDetail() {
        return tripDetail;
    }
}
