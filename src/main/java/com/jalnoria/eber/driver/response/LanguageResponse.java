package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.Language;
import java.util.List;

/**
 * Holds the server's reply listing the languages on offer, with a success flag and an error
 * number; the list is null when its key is absent.
 */
public class LanguageResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("languages")
    private List<Language> languages;
    @SerializedName("error_code")
    private int errorCode;

    public boolean getSuccess() {
        return success;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
