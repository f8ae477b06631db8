/*
 * Holds one wallet history entry, read by Gson from the server's keys and passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel move the same ten fields in
 * the same order, so a change to one must be made in the other as well.
 */
package com.jalnoria.eber.driver.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WalletTransaction implements Parcelable {
    /**
     * Android uses CREATOR to rebuild objects from a parcel. A single entry goes through the
     * protected constructor, and an array is created at the requested size with every slot null.
     */
    public static final Creator<WalletTransaction> CREATOR = new Creator<WalletTransaction>() {
        @Override
        public WalletTransaction createFromParcel(Parcel in) {
            return new WalletTransaction(in);
        }

        @Override
        public WalletTransaction[] newArray(int size) {
            return new WalletTransaction[size];
        }
    };
    /**
     * This field is filled from the JSON key unique_id, not from _id.
     */
    @SerializedName("unique_id")
    private String id;
    @SerializedName("wallet_status")
    private int walletStatus;
    @SerializedName("transaction_type")
    private int transactionType;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("wallet_description")
    private String walletDescription;
    @SerializedName("current_rate")
    private double currentRate;
    @SerializedName("wallet_amount")
    private double walletAmount;
    @SerializedName("total_wallet_amount")
    private double totalWalletAmount;
    @SerializedName("from_currency_code")
    private String fromCurrencyCode;
    @SerializedName("to_currency_code")
    private String toCurrencyCode;

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, because a Parcel stores
     * no field names. Swapping two reads of the same type would silently exchange their values,
     * and swapping reads of different types would misread every later field.
     */
    protected WalletTransaction(Parcel in) {
        id = in.readString();
        walletStatus = in.readInt();
        transactionType = in.readInt();
        createdAt = in.readString();
        walletDescription = in.readString();
        currentRate = in.readDouble();
        walletAmount = in.readDouble();
        totalWalletAmount = in.readDouble();
        fromCurrencyCode = in.readString();
        toCurrencyCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an absent string field comes back from the parcel as
        // null.
        dest.writeString(id);
        dest.writeInt(walletStatus);
        dest.writeInt(transactionType);
        dest.writeString(createdAt);
        dest.writeString(walletDescription);
        dest.writeDouble(currentRate);
        dest.writeDouble(walletAmount);
        dest.writeDouble(totalWalletAmount);
        dest.writeString(fromCurrencyCode);
        dest.writeString(toCurrencyCode);
    }

    /**
     * Returns zero because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getWalletDescription() {
        return walletDescription;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public double getTotalWalletAmount() {
        return totalWalletAmount;
    }

    public String getFromCurrencyCode() {
        return fromCurrencyCode;
    }

    public String getToCurrencyCode() {
        return toCurrencyCode;
    }
}
