package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.WalletTransaction;
import java.util.List;

/**
 * Holds the server's list of wallet transactions with a success flag and an error number. Each
 * WalletTransaction is Parcelable, so single items can be put into a Bundle or an Intent.
 */
public class WalletHistoryResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("wallet_history")
    private List<WalletTransaction> walletHistory;
    @SerializedName("error_code")
    private int errorCode;

    public boolean getSuccess() {
        return success;
    }

    public List<WalletTransaction> getWalletHistory() {
        return walletHistory;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
