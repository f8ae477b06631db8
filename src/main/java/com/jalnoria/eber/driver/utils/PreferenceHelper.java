/*
 * Reads and writes the driver's session and settings as named keys in one private
 * SharedPreferences file. Each getter supplies its own default for a missing key, and each setter
 * opens an editor and applies a single change. Instances hold no state of their own, so any number
 * of them share the same stored values.
 */
package com.jalnoria.eber.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's session and settings, kept in the app's shared preferences.
 */
public class PreferenceHelper {
    private static final String PREFERENCES = "driver_preferences";
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new helper on every call. Android returns the same SharedPreferences object for the
     * same file name within a process, so every helper sees the others' writes.
     */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    /**
     * Removes every key, including the session token and provider id; after that, every getter
     * returns its default, such as null for the token.
     */
    public void clearPreferences() {
        preferences.edit().clear().apply();
    }

    public String getLanguageCode() {
        // Defaults to an empty string, not null. LocaleHelper.setLocale returns the context
        // unchanged for an empty code, so the device language stays in use.
        return preferences.getString("language_code", "");
    }

    public void setLanguageCode(String languageCode) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get sees the new value even before it is on disk.
        preferences.edit().putString("language_code", languageCode).apply();
    }

    public boolean isTripAlertShown() {
        return preferences.getBoolean("trip_alert_shown", false);
    }

    public void setTripAlertShown(boolean tripAlertShown) {
        // Booleans default to false, so on a fresh install or after clearPreferences the trip
        // alert counts as not shown.
        preferences.edit().putBoolean("trip_alert_shown", tripAlertShown).apply();
    }

    public String getProviderId() {
        // Returns null when no id was ever stored, which keeps a missing id apart from an empty
        // one.
        return preferences.getString("provider_id", null);
    }

    /**
     * Storing null through putString removes the key, so the getter returns its null default
     * again.
     */
    public void setProviderId(String providerId) {
        preferences.edit().putString("provider_id", providerId).apply();
    }

    public String getSessionToken() {
        return preferences.getString("session_token", null);
    }

    public void setSessionToken(String sessionToken) {
        preferences.edit().putString("session_token", sessionToken).apply();
    }

    public boolean isReferralApplicable() {
        return preferences.getBoolean("is_referral_applicable", false);
    }

    public void setReferralApplicable(boolean referralApplicable) {
        preferences.edit().putBoolean("is_referral_applicable", referralApplicable).apply();
    }

    public int getReferralStatus() {
        // Returns zero both when 0 was stored and when nothing was set; the two cases cannot be
        // told apart.
        return preferences.getInt("referral_status", 0);
    }

    public void setReferralStatus(int referralStatus) {
        preferences.edit().putInt("referral_status", referralStatus).apply();
    }

    public int getDocumentStatus() {
        return preferences.getInt("document_status", 0);
    }

    public void setDocumentStatus(int documentStatus) {
        preferences.edit().putInt("document_status", documentStatus).apply();
    }

    public void setProviderStatus(int providerStatus) {
        preferences.edit().putInt("provider_status", providerStatus).apply();
    }

    public void setRequestStatus(int requestStatus) {
        preferences.edit().putInt("request_status", requestStatus).apply();
    }

    public int getProviderType() {
        return preferences.getInt("provider_type", 0);
    }

    public void setProviderType(int providerType) {
        preferences.edit().putInt("provider_type", providerType).apply();
    }

    public String getSocialUniqueId() {
        return preferences.getString("social_unique_id", null);
    }

    public void setSocialUniqueId(String socialUniqueId) {
        preferences.edit().putString("social_unique_id", socialUniqueId).apply();
    }

    public String getReferralCode() {
        return preferences.getString("referral_code", null);
    }

    public void setReferralCode(String referralCode) {
        preferences.edit().putString("referral_code", referralCode).apply();
    }

    public int getSelectedCardPosition() {
        return preferences.getInt("selected_card_position", 0);
    }

    public String getAdminEmail() {
        return preferences.getString("admin_email", null);
    }

    public void setAdminEmail(String adminEmail) {
        preferences.edit().putString("admin_email", adminEmail).apply();
    }

    public String getAdminPhone() {
        return preferences.getString("admin_phone", null);
    }

    public void setAdminPhone(String adminPhone) {
        preferences.edit().putString("admin_phone", adminPhone).apply();
    }

    public String getCurrency() {
        // Stored as given, with no check against any list of currencies.
        return preferences.getString("currency", null);
    }

    public void setCurrency(String currency) {
        preferences.edit().putString("currency", currency).apply();
    }

    public String getTripId() {
        return preferences.getString("trip_id", null);
    }

    public void setTripId(String tripId) {
        preferences.edit().putString("trip_id", tripId).apply();
    }

    public boolean isRequestSoundEnabled() {
        // Each sound setting and the heat map are off by default until a setter stores true.
        return preferences.getBoolean("request_sound", false);
    }

    public void setRequestSoundEnabled(boolean requestSoundEnabled) {
        preferences.edit().putBoolean("request_sound", requestSoundEnabled).apply();
    }

    public boolean isPickUpSoundEnabled() {
        return preferences.getBoolean("pick_up_sound", false);
    }

    public void setPickUpSoundEnabled(boolean pickUpSoundEnabled) {
        preferences.edit().putBoolean("pick_up_sound", pickUpSoundEnabled).apply();
    }

    public boolean isPushSoundEnabled() {
        return preferences.getBoolean("push_sound", false);
    }

    public void setPushSoundEnabled(boolean pushSoundEnabled) {
        preferences.edit().putBoolean("push_sound", pushSoundEnabled).apply();
    }

    public boolean isHeatMapEnabled() {
        return preferences.getBoolean("heat_map", false);
    }

    public void setHeatMapEnabled(boolean heatMapEnabled) {
        preferences.edit().putBoolean("heat_map", heatMapEnabled).apply();
    }
}
