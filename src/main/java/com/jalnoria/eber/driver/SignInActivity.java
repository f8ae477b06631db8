/*
 * Sends an email and password as a JSON login request and, on success, stores the returned
 * provider and trip detail and routes to the home screen. The sign-in button first runs isValid,
 * which stops at the first empty field, then signIn, which shows a progress dialog that the
 * request callbacks close. While in the foreground, the screen is registered for connectivity and
 * provider status events and passes them to the base activity's dialogs and handlers.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.response.ProviderDetailResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with email and password; a signed-in driver goes on to the home route.
 */
public class SignInActivity extends BaseActivity {
    private MyFontEdittextView emailInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_sign_in));
        emailInput = (MyFontEdittextView) findViewById(R.id.etSignInEmail);
        passwordInput = (MyFontEdittextView) findViewById(R.id.etSignInPassword);
        ((MyFontButton) findViewById(R.id.btnSignIn)).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume, so events reach this screen whenever it is in front.
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * Checks that both fields are filled; an empty one gets the focus and its error.
     */
    private boolean isValid() {
        // Email is checked before password, so with both empty only the email field gets the focus
        // and the error; emptyInput is null only when both fields hold text.
        MyFontEdittextView emptyInput = TextUtils.isEmpty(emailInput.getText().toString())
                ? emailInput : TextUtils.isEmpty(passwordInput.getText().toString())
                ? passwordInput : null;
        if (emptyInput != null) {
            emptyInput.requestFocus();
            // The message follows whichever field was chosen, compared by identity with
            // emailInput.
            emptyInput.setError(getString(emptyInput == emailInput ? R.string.msg_enter_email
                    : R.string.msg_enter_password));
            return false;
        }
        return true;
    }

    private void signIn() {
        DialogUtils.showProgressDialog(this, getResources().getString(R.string.msg_loading),
                false, null);
        // The body carries the two typed values as entered, untrimmed, together with a fixed
        // device_type of android.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", emailInput.getText().toString());
            jsonObject.put("password", passwordInput.getText().toString());
            jsonObject.put("device_type", "android");
            ApiClient.getRetrofit().create(ApiService.class)
                    .login(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ProviderDetailResponse>() {
                        @Override
                        public void onResponse(Call<ProviderDetailResponse> call,
                                               Response<ProviderDetailResponse> response) {
                            // The body is read only after checkApiResult accepts the response; a
                            // false success flag shows the server's error code through the toast
                            // helper instead of moving on.
                            if (appManager.checkApiResult(response)) {
                                DialogUtils.dismissProgressDialog();
                                if (response.body().getSuccess()) {
                                    // The provider is stored before routing, so the home screen
                                    // finds the signed-in driver.
                                    appManager.storeProvider(response.body().getProviderDetail(),
                                            response.body().getTripDetail());
                                    routeToHome();
                                } else {
                                    DialogUtils.showToast(response.body().getErrorCode(),
                                            SignInActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                            // A transport failure is logged, the progress dialog is closed and a
                            // generic network error is shown as a toast.
                            LogUtils.logError(SignInActivity.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(getString(R.string.msg_network_error), SignInActivity.this);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException while building the body is logged, and no request is sent.
            LogUtils.logError(SignInActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public void onClick(View view) {
        // Acts only on the sign-in button, and only when both fields are filled.
        if (view.getId() == R.id.btnSignIn && isValid()) {
            signIn();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation as this screen closes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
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
}
