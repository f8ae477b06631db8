/*
 * Gson fills the four account fields from the JSON keys named in the annotations. With no setters
 * or constructor, the getters only expose what was parsed, and a missing key leaves its field
 * null.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class BankAccount {
    @SerializedName("account_holder_name")
    private String accountHolderName;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("routing_number")
    private String routingNumber;
    @SerializedName("account_holder_type")
    private String accountHolderType;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getAccountHolderType() {
        return accountHolderType;
    }
}
