/*
 * A country as Gson parses it, with its phone code, two phone number length values and its cities
 * as a nested list of CityItem.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Country {
    @SerializedName("_id")
    private String id;
    @SerializedName("country_name")
    private String name;
    @SerializedName("country_phone_code")
    private String code;
    /**
     * The class only carries these lengths and checks no number against them.
     */
    @SerializedName("phone_number_min_length")
    private int phoneNumberMinLength;
    @SerializedName("phone_number_length")
    private int phoneNumberLength;
    /**
     * Null when the JSON has no cities key; getCities returns this list itself, not a copy.
     */
    @SerializedName("cities")
    private List<CityItem> cities;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getPhoneNumberMinLength() {
        return phoneNumberMinLength;
    }

    public int getPhoneNumberLength() {
        return phoneNumberLength;
    }

    public List<CityItem> getCities() {
        return cities;
    }
}
