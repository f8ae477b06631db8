/*
 * Shows the admin email and phone number held in preferences, and opens an email app or the dialer
 * when either field is tapped. onCreate fills the fields once. onClick reads the preferences again
 * instead of the field text, and a missing app or empty value ends in a toast or no action.
 */
package com.jalnoria.eber.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.safari.provider.R;

public class ContactUsActivity extends BaseActivity {

    private MyFontEdittextView emailInput, phoneInput;
    private MyFontTextView thankYouText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_contact_us));
        emailInput = (MyFontEdittextView) findViewById(R.id.etAdminEmail);
        thankYouText = (MyFontTextView) findViewById(R.id.tvThankYouFor);
        phoneInput = (MyFontEdittextView) findViewById(R.id.etAdminPhoneNo);

        thankYouText.setText(getString(R.string.text_thank_you_for_choosing, getString(R.string.app_name)));
        emailInput.setOnClickListener(this);
        phoneInput.setOnClickListener(this);
        populateContacts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps. An empty address does
     * nothing, and a device without an email app gets a toast.
     */
    private void composeEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
        emailSelectorIntent.setData(Uri.parse("mailto:" + email));
        try {
            startActivity(emailSelectorIntent);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(getString(R.string.text_no_email_app), this);
        }
    }

    /**
     * ACTION_DIAL only pre-fills the dialer, so no call permission is involved. An empty number
     * does nothing, and a missing dialer gets a toast.
     */
    private void dialPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + number);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(getString(R.string.text_no_phone_app), this);
        }
    }

    private void populateContacts() {
        emailInput.setText(preferenceHelper.getAdminEmail());
        phoneInput.setText(preferenceHelper.getAdminPhone());
    }

    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    /**
     * The screen has no form, so it always returns false.
     */
    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onApproved() {
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etAdminEmail:
                composeEmail(preferenceHelper.getAdminEmail());
                break;
            case R.id.etAdminPhoneNo:
                dialPhone(preferenceHelper.getAdminPhone());
                break;
        }
    }
}
