package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the server's reply to a status change: a success flag, a message text, an error number and
 * the total referral credit as a number.
 */
public class ProviderStatusResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("error_code")
    private int errorCode;
    /**
     * A separate text for a payment error reported by Stripe, apart from message.
     */
    @SerializedName("stripe_error")
    private String stripeError;
    @SerializedName("total_referral_credit")
    private double totalReferralCredit;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getStripeError() {
        return stripeError;
    }

    public double getTotalReferralCredit() {
        return totalReferralCredit;
    }
}
