package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the server's invoice reply as separate fare parts (base, distance, time, tax and referral
 * bonus) beside the total and a currency. Each part is read as its own field and nothing here adds
 * them up, so total is whatever the server sent.
 */
public class InvoiceResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("base_fare")
    private double baseFare;
    @SerializedName("distance_cost")
    private double distanceCost;
    @SerializedName("time_cost")
    private double timeCost;
    @SerializedName("tax")
    private double tax;
    @SerializedName("referral_bonus")
    private double referralBonus;
    @SerializedName("total")
    private double total;
    /**
     * The currency is a string as the server sent it; the amounts carry no currency of their own.
     */
    @SerializedName("currency")
    private String currency;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getBaseFare() {
        return baseFare;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public double getTax() {
        return tax;
    }

    public double getReferralBonus() {
        return referralBonus;
    }

    public double getTotal() {
        return total;
    }

    public String getCurrency() {
        return currency;
    }
}
