/*
 * Holds the settings block a trip info reply carries as setting_detail: the app version the server
 * expects, whether an update is forced, and the admin's email and phone. Only Gson sets these
 * fields.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class ProviderProfile {
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("is_force_update")
    private boolean forceUpdate;
    @SerializedName("admin_email")
    private String adminEmail;
    @SerializedName("admin_phone")
    private String adminPhone;

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    public String getAdminPhone() {
        return adminPhone;
    }
}
