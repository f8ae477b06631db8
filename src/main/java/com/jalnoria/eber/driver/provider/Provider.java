/*
 * The driver as Gson parses it: identity, session token, referral and document state, type, wallet
 * currency and languages. AppDataHelper.storeProvider copies most of these into PreferenceHelper
 * and TripSession, but not the first and last names.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Provider {
    @SerializedName("_id")
    private String id;
    /**
     * storeProvider saves this as the session token, and InvoiceFragment sends it with provider_id
     * in its trip requests.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("referral_code")
    private String referralCode;
    @SerializedName("is_referral_applicable")
    private boolean referralApplicable;
    @SerializedName("referral_status")
    private int referralStatus;
    @SerializedName("document_status")
    private int documentStatus;
    @SerializedName("provider_type")
    private int providerType;
    @SerializedName("social_unique_id")
    private String socialUniqueId;
    /**
     * Stored as both the preference currency and TripSession's currency code. getCurrencyFormat
     * passes the stored value to Currency.getInstance, which throws IllegalArgumentException for a
     * code that is not ISO 4217 and NullPointerException for null.
     */
    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;
    /**
     * getLanguages returns this parsed list itself, which storeProvider hands to
     * TripSession.setLanguages.
     */
    @SerializedName("languages")
    private List<String> languages;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public boolean isReferralApplicable() {
        return referralApplicable;
    }

    public int getReferralStatus() {
        return referralStatus;
    }

    public int getDocumentStatus() {
        return documentStatus;
    }

    public int getProviderType() {
        return providerType;
    }

    public String getSocialUniqueId() {
        return socialUniqueId;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }

    public List<String> getLanguages() {
        return languages;
    }
}
