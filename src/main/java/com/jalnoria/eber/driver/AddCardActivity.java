/*
 * Collects a card's number, MM/YY expiry and CVC, checks them when the add button is tapped, and
 * posts them as JSON to the add-card endpoint with the driver's id and session token. onClick runs
 * isValid first and calls addCard only when it passes, so addCard can parse the expiry without
 * checking it again. A reply with success sets RESULT_OK and closes the screen. A failed reply
 * shows its error code, and a network failure shows a network error. Connectivity, GPS and
 * approval callbacks are passed on to the shared dialogs and handlers of the base activity.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.view.View;

import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a card: number, expiry (MM/YY) and CVC; a saved card returns RESULT_OK to PaymentActivity.
 */
public class AddCardActivity extends BaseActivity {
    /**
     * Bound once in onCreate. isValid reads them to check the form, and addCard reads them again
     * to build the request.
     */
    private MyFontEdittextView numberInput, expiryInput, cvcInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_add_card));
        numberInput = (MyFontEdittextView) findViewById(R.id.etCardNumber);
        expiryInput = (MyFontEdittextView) findViewById(R.id.etCardExpiry);
        cvcInput = (MyFontEdittextView) findViewById(R.id.etCardCvc);
        findViewById(R.id.btnAddCard).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so this screen gets network, GPS and provider-status
        // changes while it is in front.
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * Checks the number (13 to 19 digits), the expiry (a month, this one or later: counted in
     * months, it must pass last month, as Calendar.MONTH starts at 0) and the CVC (3 or 4
     * digits); the first wrong field gets the focus and its error.
     */
    private boolean isValid() {
        String expiry = expiryInput.getText().toString();
        Calendar now = Calendar.getInstance();
        MyFontEdittextView wrongInput = null;
        // Zero is only a placeholder. It is read only when wrongInput was set, and each branch
        // that sets wrongInput also sets its message.
        int message = 0;
        // The checks run in order and stop at the first failure, so at most one field shows an
        // error at a time.
        if (!numberInput.getText().toString().matches("\\d{13,19}")) {
            wrongInput = numberInput;
            message = R.string.msg_enter_valid_card_number;
        } else if (!expiry.matches("(0[1-9]|1[0-2])/\\d\\d")
                || (2000 + Integer.parseInt(expiry.substring(3))) * 12
                + Integer.parseInt(expiry.substring(0, 2))
                <= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
            // The regex is tested first, and || stops there on a mismatch, so substring and
            // parseInt only see text like 07/29. Example for March 2025: the right side is
            // 2025*12+2 = 24302. An expiry of 03/25 gives 24303 and passes; 02/25 gives 24302 and
            // fails.
            wrongInput = expiryInput;
            message = R.string.msg_enter_valid_expiry;
        } else if (!cvcInput.getText().toString().matches("\\d{3,4}")) {
            wrongInput = cvcInput;
            message = R.string.msg_enter_valid_cvc;
        }
        if (wrongInput != null) {
            wrongInput.requestFocus();
            wrongInput.setError(getString(message));
            return false;
        }
        return true;
    }

    private void addCard() {
        // Not cancelable. It is closed in onFailure, or in onResponse once checkApiResult accepts
        // the reply.
        DialogUtils.showProgressDialog(this, getResources().getString(R.string.msg_loading),
                false, null);
        String expiry = expiryInput.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 11);
            jsonObject.put("user_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("card_number", numberInput.getText().toString());
            // The expiry is known to match MM/YY here, so 07/29 becomes month 7 and year 2029.
            jsonObject.put("expiry_month", Integer.parseInt(expiry.substring(0, 2)));
            jsonObject.put("expiry_year", 2000 + Integer.parseInt(expiry.substring(3)));
            jsonObject.put("cvc", cvcInput.getText().toString());
            ApiClient.getRetrofit().create(ApiService.class)
                    .addCard(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ProviderStatusResponse>() {
                        @Override
                        public void onResponse(Call<ProviderStatusResponse> call,
                                               Response<ProviderStatusResponse> response) {
                            if (appManager.checkApiResult(response)) {
                                DialogUtils.dismissProgressDialog();
                                if (response.body().getSuccess()) {
                                    // The calling screen learns of the new card only through this
                                    // result code.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    DialogUtils.showToast(response.body().getErrorCode(),
                                            AddCardActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                            LogUtils.logError(AddCardActivity.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(getString(R.string.msg_network_error), AddCardActivity.this);
                        }
                    });
        } catch (JSONException e) {
            // Only logged; no request is sent in this case.
            LogUtils.logError(AddCardActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled. An invalid form stops here, with the error already set
        // by isValid.
        if (view.getId() == R.id.btnAddCard && isValid()) {
            hideKeyboard();
            addCard();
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
    public void onNetworkChanged(boolean isNetworkOn) {
        // Shows the base activity's no-internet dialog while offline and dismisses it when the
        // network returns.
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
