package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.Country;
import java.util.List;

/**
 * Holds the server's reply listing countries, with a success flag; the list is null when the
 * countries key is missing.
 */
public class CountriesResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("countries")
    private List<Country> countries;

    public boolean getSuccess() {
        return success;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
