/*
 * A document entry as Gson parses it. It carries a reply's success and error_code beside the
 * document's own fields, so one object can stand for a whole API answer. Each value has a boolean
 * saying whether it is needed: the expiry date in expiryDate and the id number in idNumber.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class DocumentItem {
    /**
     * A missing key leaves this false, the same as an explicit failure.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("option")
    private int option;
    @SerializedName("document_picture")
    private String imageUrl;
    /**
     * Despite the key's name, this is the flag for whether an expiry date is required, not the
     * date itself.
     */
    @SerializedName("is_expired_date")
    private boolean expiryDateRequired;
    @SerializedName("expired_date")
    private String expiryDate;
    /**
     * Likewise the requirement flag, not the id number itself, which unique_code fills.
     */
    @SerializedName("is_unique_code")
    private boolean idNumberRequired;
    @SerializedName("unique_code")
    private String idNumber;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOption() {
        return option;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isExpiryDateRequired() {
        return expiryDateRequired;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public boolean isIdNumberRequired() {
        return idNumberRequired;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
