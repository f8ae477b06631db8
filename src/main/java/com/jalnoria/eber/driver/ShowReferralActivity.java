/*
 * Shows the provider's referral code from preferences, shares it through a system chooser, and
 * fetches the total referral credit from the server. onCreate sets the code text and starts
 * loadReferralCredit. A successful credit reply writes the amount plus the stored currency into
 * the credit text. The share button is the only click this screen handles, and back press closes
 * the screen with a slide animation.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowReferralActivity extends BaseActivity {
    private MyFontTextView referralCodeText;
    private MyFontButton shareButton;

    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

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
    public void onBackPressed() {
        // After the default back handling, slide_in_left and slide_out_right are played as the
        // screen closes.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // Only the share button id is acted on; clicks from any other view are ignored.
        if (view.getId() == R.id.btnShareReferralCode) {
            shareReferralCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_referral);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_referral));
        referralCodeText = (MyFontTextView) findViewById(R.id.tvUserReferralCode);
        shareButton = (MyFontButton) findViewById(R.id.btnShareReferralCode);
        shareButton.setOnClickListener(this);
        // The code shown comes from preferences, not from the server reply; only the credit is
        // fetched.
        referralCodeText.setText(preferenceHelper.getReferralCode());
        loadReferralCredit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setProviderStatusListener(this);
        setConnectivityListener(this);
    }

    /**
     * this method is use to share refferral code
     */
    private void shareReferralCode() {
        // Builds a plain-text ACTION_SEND whose text is the app name, the referral message and the
        // stored code, joined by single spaces. createChooser asks the user to pick a target each
        // time instead of using a default app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_name)
                                + " "
                                + getResources().getString(
                                R.string.msg_my_referral_code_is) + " "
                                + preferenceHelper.getReferralCode()
                );
        startActivity(Intent.createChooser(shareIntent, getResources()
                .getString(R.string.text_referral_share_with_)));
    }

    private void loadReferralCredit() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The credit request body carries only the session token and the provider id.
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("provider_id",
                    preferenceHelper.getProviderId());
            ApiClient.getRetrofit().create(ApiService.class)
                    .getReferralCredit(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ProviderStatusResponse>() {
                        @Override
                        public void onResponse(
                                Call<ProviderStatusResponse> call,
                                Response<ProviderStatusResponse> response) {
                            // Replies rejected by checkApiResult are ignored here, so the credit
                            // text keeps whatever the layout gave it.
                            if (appManager.checkApiResult(response)) {
                                // "%s %s" joins the total credit and the stored currency code
                                // with one space. A null value prints as "null".
                                if (response.body().getSuccess()) {
                                    ((TextView) findViewById(R.id.tvUserReferralCradit))
                                            .setText(String
                                                    .format("%s %s",
                                                            response.body()
                                                                    .getTotalReferralCredit(),
                                                            preferenceHelper.getCurrency()));
                                } else {
                                    // A rejected request shows an alert built from the reply's
                                    // error code, and the credit text is left unchanged.
                                    DialogUtils.showAlertDialog(response
                                            .body().getErrorCode(), ShowReferralActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(
                                Call<ProviderStatusResponse> call, Throwable t) {
                            // A transport failure is only logged: no toast is shown and the credit
                            // text stays as it was.
                            LogUtils.logError(BankDetailActivity.class.getSimpleName(),
                                    t);
                        }
                    });
        } catch (JSONException e) {
            LogUtils.logError("BankDetailActivity", e);
        }
    }
}
