package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.DocumentItem;
import java.util.List;

/**
 * Holds the server's reply listing the driver's documents. errorCode carries the server's error
 * number, which DialogUtils turns into text through the string named error_code_ followed by that
 * number.
 */
public class DocumentResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("documents")
    private List<DocumentItem> documents;
    @SerializedName("error_code")
    private int errorCode;

    public boolean getSuccess() {
        return success;
    }

    public List<DocumentItem> getDocuments() {
        return documents;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
