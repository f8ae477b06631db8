/*
 * Holds the server's reply to a bank detail request: a success flag, and the bank account under
 * bank_details, which stays null when that key is absent.
 */
package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.BankAccount;

public class BankDetailResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("bank_details")
    private BankAccount bankDetails;

    public boolean getSuccess() {
        return success;
    }

    public BankAccount getBankDetails() {
        return bankDetails;
    }
}
