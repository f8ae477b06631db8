/*
 * A gateway entry that Gson parses, holding only its name key.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class GatewayItem {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
