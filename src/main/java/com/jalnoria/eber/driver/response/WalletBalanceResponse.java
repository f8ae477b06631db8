package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the server's wallet balance reply: the amount as a double with its currency code, a
 * message text, and an error number that DialogUtils can turn into the string named error_code_
 * followed by that number.
 */
public class WalletBalanceResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("wallet")
    private double wallet;
    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;
    @SerializedName("message")
    private String message;
    @SerializedName("error_code")
    private int errorCode;

    public boolean getSuccess() {
        return success;
    }

    public double getWallet() {
        return wallet;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
