/*
 * A card as Gson parses it. isDefault is an int flag that stays 0 when the key is missing, and
 * setIsDefault lets code change it locally without parsing again.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class Card {
    @SerializedName("_id")
    private String id;
    @SerializedName("last_four")
    private String lastFour;
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("is_default")
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getCardType() {
        return cardType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
