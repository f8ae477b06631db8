/*
 * Lets a provider either submit a referral code or skip that step, then goes to the home screen
 * once the server accepts the request. Both buttons go through onClick, which validates the field
 * only for submit and then calls sendReferralCode. That method posts the provider id, session
 * token, code and skip flag and handles the reply. On success it stores the referral status as
 * Const.ONE, shows the server message and routes home. A rejected reply reveals the invalid-code
 * layout instead. Back press opens the exit dialog rather than closing the screen, and the status
 * and connectivity listeners are re-registered in onResume.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontEdittextView;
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

public class RefferralApplyActivity extends BaseActivity {
    private MyFontEdittextView referralCodeInput;
    private LinearLayout invalidReferralLayout;
    private MyFontButton skipButton,  submitButton;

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
        // An empty field focuses the input and shows an error on it; returning false makes the
        // submit branch in onClick stop before any request is made.
        if (TextUtils.isEmpty(referralCodeInput.getText()
                .toString())) {
            referralCodeInput
                    .requestFocus();
            referralCodeInput
                    .setError(getString(R.string.enter_referral_code));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onNavigationClick() {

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
        // super.onBackPressed is not called, so back never finishes this screen directly; it only
        // offers the exit dialog.
        showExitDialog(RefferralApplyActivity.this);
    }

    /**
     * Sends the entered referral code, or skips it when isSkip is 1.
     */
    private void sendReferralCode(int isSkip) {
        DialogUtils.showProgressDialog(this, "",
                false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id",
                    preferenceHelper.getProviderId());
            jsonObject.put("token",
                    preferenceHelper.getSessionToken());
            // When skipping, the code stored in preferences is sent and any typed text is ignored;
            // on submit the field text is sent exactly as typed, with no trimming.
            jsonObject.put("referral_code",
                    isSkip == Const.ONE ? preferenceHelper.getReferralCode()
                            : referralCodeInput.getText().toString());
            // onClick passes Const.ONE for the skip button and Const.ZERO for submit, so the
            // server sees which path was taken.
            jsonObject.put("is_skip", isSkip);
            ApiClient.getRetrofit().create(ApiService.class)
                    .applyReferralCode(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ProviderStatusResponse>() {
                        @Override
                        public void onResponse(
                                Call<ProviderStatusResponse> call,
                                Response<ProviderStatusResponse> response) {
                            // Only a reply accepted by checkApiResult is handled; otherwise this
                            // callback does nothing further.
                            if (appManager.checkApiResult(response)) {
                                if (response.body().getSuccess()) {
                                    // The referral status is saved before the alert and
                                    // routeToHome, so it is stored even though the screen is about
                                    // to be left.
                                    preferenceHelper.setReferralStatus(Const.ONE);
                                    DialogUtils.dismissProgressDialog();
                                    DialogUtils.showAlertDialog(response.body().getMessage(), RefferralApplyActivity.this);
                                    routeToHome();
                                } else {
                                    DialogUtils.dismissProgressDialog();
                                    // The user stays on this screen with the invalid-code notice
                                    // shown; nothing in this class hides it again on a later
                                    // attempt.
                                    setInvalidReferralVisible(true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProviderStatusResponse> call, Throwable
                                t) {
                            // A transport failure logs the error, closes the progress dialog and
                            // shows a network-error toast, leaving the screen open for another
                            // try.
                            LogUtils.logError(RefferralApplyActivity.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(getString(R.string.msg_network_error), RefferralApplyActivity.this);
                        }
                    });
        } catch (JSONException e) {
            LogUtils.logError(RefferralApplyActivity.class.getSimpleName(), e);
        }
    }

    private void setInvalidReferralVisible(boolean visible) {
        invalidReferralLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int isSkip;
        // Skip needs no validation. Submit returns early when isInputValid fails. Any other view
        // id returns without sending.
        switch (view.getId()) {
            case R.id.btnReferralSkip:
                isSkip = Const.ONE;
                break;
            case R.id.btnReferralSubmit:
                if (!isInputValid()) {
                    return;
                } else {
                    isSkip = Const.ZERO;
                }
                break;
            default:
                return;
        }
        sendReferralCode(isSkip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffral_apply);
        invalidReferralLayout = (LinearLayout) findViewById(R.id.llInvalidReferral);
        referralCodeInput = (MyFontEdittextView) findViewById(R.id.etReferralCode);
        skipButton = (MyFontButton) findViewById(R.id.btnReferralSkip);
        submitButton = (MyFontButton) findViewById(R.id.btnReferralSubmit);
        skipButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The invalid-code notice starts hidden; only the rejected-reply path in sendReferralCode
        // makes it visible.
        setInvalidReferralVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are set in onResume so they point at this activity each time it returns to
        // the foreground.
        setProviderStatusListener(this);
        setConnectivityListener(this);
    }
}
