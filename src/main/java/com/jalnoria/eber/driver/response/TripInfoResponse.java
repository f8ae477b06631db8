package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.Provider;
import com.jalnoria.eber.driver.provider.ProviderProfile;
import com.jalnoria.eber.driver.provider.TripSummary;

/**
 * Holds the server's trip info reply, which joins three objects: the settings block as a
 * ProviderProfile, the driver's details, and one trip as a TripSummary. It has the same fields as
 * ProviderDetailResponse plus setting_detail, and each object stays null when its key is missing.
 */
public class TripInfoResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("setting_detail")
    private ProviderProfile settingDetail;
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

    public ProviderProfile getSettingDetail() {
        return settingDetail;
    }

    public Provider getProviderDetail() {
        return providerDetail;
    }

    public TripSummary getTripDetail() {
        return tripDetail;
    }
}
