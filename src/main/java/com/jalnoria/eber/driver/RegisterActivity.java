/*
 * Collects a new driver's name, email, password and phone, plus a country and a city chosen from
 * picker dialogs, and sends them as a form to the register call. onCreate loads the country list
 * in the background, and the country picker exists only once that load succeeds. Choosing a
 * country builds the city picker from that country's cities. The Register button runs isValid,
 * which checks the fields in a fixed order and stops at the first problem, then register, which
 * stores the returned provider and goes home on success. Connectivity, GPS and approval events are
 * passed to the base activity's dialogs and handlers.
 */
package com.jalnoria.eber.driver;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalnoria.eber.driver.adapter.CityAdapter;
import com.jalnoria.eber.driver.adapter.CountryCodeAdapter;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.interfaces.RecyclerClickListener;
import com.jalnoria.eber.driver.interfaces.RecyclerTouchListener;
import com.jalnoria.eber.driver.provider.Country;
import com.jalnoria.eber.driver.response.CountriesResponse;
import com.jalnoria.eber.driver.response.ProviderDetailResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration; a registered driver goes on to the home route.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Form keys in the same order as the input ids in onCreate, so KEYS[i] names the value of
     * inputs[i]. isValid and register rely on email being at index 2 and phone at index 4, and
     * reordering one array without the other sends values under the wrong keys.
     */
    private static final String[] KEYS = {"first_name", "last_name", "email", "password", "phone"};
    private final EditText[] inputs = new EditText[KEYS.length];
    /** The picked city's name, empty until one is picked. */
    private TextView cityText;
    /**
     * Both adapters and both dialogs stay null until their data arrives: the country pair once the
     * country list loads, the city pair once a country is picked. onClick ignores a tap while the
     * matching dialog is null.
     */
    private CountryCodeAdapter countryAdapter;
    private CityAdapter cityAdapter;
    private Dialog countryDialog, cityDialog;
    /**
     * Null until a country is picked; isValid refuses while it is null, so register can read it
     * without a check.
     */
    private Country selectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupToolbar();
        showMessage(getString(R.string.text_register));
        int[] ids = {R.id.etFirstName, R.id.etLastName, R.id.etRegisterEmail,
                R.id.etRegisterPassword, R.id.etPhone};
        for (int i = 0; i < ids.length; i++) {
            inputs[i] = (EditText) findViewById(ids[i]);
        }
        cityText = (TextView) findViewById(R.id.tvCity);
        cityText.setOnClickListener(this);
        findViewById(R.id.tvCountry).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
        // The countries, each with its cities, are loaded once per creation. A failure is only
        // logged, so the country picker is never built and taps on the country field do nothing.
        ApiClient.getRetrofit().create(ApiService.class).getCountryCityList()
                .enqueue(new Callback<CountriesResponse>() {
                    @Override
                    public void onResponse(Call<CountriesResponse> call,
                                           Response<CountriesResponse> response) {
                        if (appManager.checkApiResult(response) && response.body().getSuccess()) {
                            countryAdapter = new CountryCodeAdapter(
                                    new ArrayList<>(response.body().getCountries()));
                            // countryAdapter is assigned before createPicker runs, so the identity
                            // check in the picker's click handler recognises this dialog as the
                            // country picker.
                            countryDialog = createPicker(countryAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<CountriesResponse> call, Throwable t) {
                        LogUtils.logError(RegisterActivity.class.getSimpleName(), t);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for connectivity and provider status events each time it returns
        // to the foreground; the callbacks at the end of the class are how those events arrive.
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /** A list with a search box that filters it by name prefix; a tapped row is picked. */
    private <T extends RecyclerView.Adapter & Filterable> Dialog createPicker(final T adapter) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_picker);
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rcvPicker);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list,
                new RecyclerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        dialog.dismiss();
                        // Tells the two pickers apart by adapter identity. Anything other than the
                        // current country adapter counts as a city pick and is read from the
                        // current cityAdapter, which setCountry replaces together with cityDialog.
                        if (adapter == countryAdapter) {
                            setCountry(countryAdapter.getCountries().get(position));
                        } else {
                            cityText.setText(cityAdapter.getCities().get(position).getCityName());
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        ((EditText) dialog.findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current search text to the adapter's filter, not
                // just the characters typed.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return dialog;
    }

    /** Shows the country's code and lists its cities; the city is picked anew. */
    private void setCountry(Country country) {
        selectedCountry = country;
        ((TextView) findViewById(R.id.tvCountry)).setText(country.getName());
        ((TextView) findViewById(R.id.tvCountryCode)).setText(country.getCode());
        // The old city belongs to the previous country, so it is cleared; until a new one is
        // picked, isValid reports a missing city.
        cityText.setText("");
        cityAdapter = new CityAdapter(new ArrayList<>(country.getCities()));
        // A fresh picker replaces the old city dialog, so the city field only offers cities of the
        // selected country.
        cityDialog = createPicker(cityAdapter);
    }

    /**
     * Stops at the first failure, in this order: an empty first name, last name, email or
     * password, with the error shown on that field; then the email format; then country and city,
     * shown as a toast that names the country first when both are missing; and last the phone
     * length within the country's limits.
     */
    private boolean isValid() {
        int[] messages = {R.string.msg_enter_first_name, R.string.msg_enter_last_name,
                R.string.msg_enter_email, R.string.msg_enter_password};
        // messages has four entries against five inputs, so this loop covers inputs 0 to 3 only;
        // an empty phone is caught by the length check when the minimum is above zero.
        for (int i = 0; i < messages.length; i++) {
            if (TextUtils.isEmpty(inputs[i].getText().toString())) {
                return refuse(inputs[i], getString(messages[i]));
            }
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(inputs[2].getText().toString()).matches()) {
            return refuse(inputs[2], getString(R.string.msg_enter_valid_email));
        }
        // cityText.length() is the length of the shown city name, which stays empty until a pick
        // and again after each country change.
        if (selectedCountry == null || cityText.length() == 0) {
            DialogUtils.showToast(getString(selectedCountry == null ? R.string.msg_select_country
                    : R.string.msg_select_city), this);
            return false;
        }
        int min = selectedCountry.getPhoneNumberMinLength();
        int max = selectedCountry.getPhoneNumberLength();
        int length = inputs[4].getText().length();
        // Both bounds are inclusive and count characters: with min 9 and max 10, a phone of 9 or
        // 10 characters passes while 8 or 11 fails. On failure refuse marks the field and returns
        // false, so the || yields false.
        return length >= min && length <= max
                || refuse(inputs[4], getMobileValidationMessage(min, max));
    }

    /**
     * Focuses the field, shows the message as its error and returns false, so callers can return
     * its result directly.
     */
    private boolean refuse(EditText input, String message) {
        input.requestFocus();
        input.setError(message);
        return false;
    }

    private void register() {
        // The progress dialog opened here is closed in the request callbacks below.
        DialogUtils.showProgressDialog(this, getString(R.string.msg_loading), false, null);
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            map.put(KEYS[i], ApiClient.createTextBody(inputs[i].getText().toString()));
        }
        // Country id, phone code and city name follow the five text fields; selectedCountry is
        // non-null here because register only runs after isValid passes.
        map.put("country_id", ApiClient.createTextBody(selectedCountry.getId()));
        map.put("country_phone_code", ApiClient.createTextBody(selectedCountry.getCode()));
        map.put("city", ApiClient.createTextBody(cityText.getText().toString()));
        ApiClient.getRetrofit().create(ApiService.class).registerProvider(null, map)
                .enqueue(new Callback<ProviderDetailResponse>() {
                    @Override
                    public void onResponse(Call<ProviderDetailResponse> call,
                                           Response<ProviderDetailResponse> response) {
                        // The body is used only after checkApiResult accepts the response. On
                        // success the provider and trip detail are stored before routeToHome, so
                        // the next screen finds the new driver; otherwise the server's error code
                        // goes to the toast helper.
                        if (appManager.checkApiResult(response)) {
                            DialogUtils.dismissProgressDialog();
                            if (response.body().getSuccess()) {
                                appManager.storeProvider(response.body().getProviderDetail(),
                                        response.body().getTripDetail());
                                routeToHome();
                            } else {
                                DialogUtils.showToast(response.body().getErrorCode(),
                                        RegisterActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                        LogUtils.logError(RegisterActivity.class.getSimpleName(), t);
                        DialogUtils.dismissProgressDialog();
                        DialogUtils.showToast(getString(R.string.msg_network_error), RegisterActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Country and city share one case, and view identity picks which dialog to show.
        switch (view.getId()) {
            case R.id.tvCountry:
            case R.id.tvCity:
                Dialog dialog = view == cityText ? cityDialog : countryDialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.btnRegister:
                if (isValid()) {
                    register();
                }
                break;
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
        // network returns; the GPS handler below works the same way.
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
        // Approval and decline events go straight to the base activity's handlers.
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }
}
