/*
 * A language parsed by Gson from _id and name, plus a selected flag kept locally.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * With no annotation, Gson would fill this only from a key literally named selected; otherwise
     * it starts false and setSelected changes it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
