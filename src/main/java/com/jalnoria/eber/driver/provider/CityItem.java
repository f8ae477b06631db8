/*
 * One city parsed by Gson from its _id and city_name keys, read-only after parsing.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class CityItem {
    @SerializedName("_id")
    private String id;
    @SerializedName("city_name")
    private String cityName;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
