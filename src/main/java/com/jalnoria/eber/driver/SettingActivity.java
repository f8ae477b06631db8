/*
 * Settings screen with three jobs. Its sound and heat-map switches are written straight to
 * preferences, the app language can be changed, and the provider's spoken languages can be edited
 * and sent to the server. onCreate binds the views, attaches the switch listeners, sets each
 * switch from stored preferences, shows the current language name and starts loading the
 * spoken-language list. loadSpeakingLanguages fills the shared languages list, marking entries
 * whose id is in the trip session's language ids, and passes that same list to the adapter. The
 * toolbar action later reads each entry's selected flag from the list in updateLanguages. Choosing
 * a different app language closes the task and reopens the splash screen.
 */
package com.jalnoria.eber.driver;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalnoria.eber.driver.adapter.SpeakingLanguageAdapter;
import com.jalnoria.eber.driver.components.LanguageDialog;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.Language;
import com.jalnoria.eber.driver.response.LanguageResponse;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.session.TripSession;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
                                                  CompoundButton.OnCheckedChangeListener {
    private CheckBox maleCheckBox, femaleCheckBox;
    /**
     * The same list object is handed to SpeakingLanguageAdapter, and updateLanguages reads each
     * entry's selected flag from it, so both share one set of Language instances.
     */
    private ArrayList<Language> languages;
    SwitchCompat requestSoundSwitch,pickUpSoundSwitch;
    SwitchCompat pushNotificationSoundSwitch,heatMapSwitch;
    private RecyclerView speakingLanguageList;
    private LanguageDialog languageDialog;
    private MyFontTextView versionText, languageText;
    private LinearLayout notificationLayout;

    /**
     * The list is created in the constructor, before onCreate. As a result, the response callback
     * and updateLanguages work on an existing, possibly empty, list.
     */
    public SettingActivity() {
        languages = new ArrayList<>();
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
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


        // Each switch writes its new state to preferences at once, with no server call. These
        // values persist without pressing Save, and ids not listed here are ignored.
        switch (compoundButton.getId()) {
            case R.id.switchRequestSound:
                if (isChecked) {
                    preferenceHelper.setRequestSoundEnabled(true);
                } else {
                    preferenceHelper.setRequestSoundEnabled(false);
                }
                break;
            case R.id.switchPickUpSound:
                if (isChecked) {
                    preferenceHelper.setPickUpSoundEnabled(true);
                } else {
                    preferenceHelper.setPickUpSoundEnabled(false);
                }
                break;
            case R.id.switchPushNotificationSound:
                if (isChecked) {
                    preferenceHelper.setPushSoundEnabled(true);
                } else {
                    preferenceHelper.setPushSoundEnabled(false);
                }
                break;
            case R.id.switchHeatMap:
                if (isChecked) {
                    preferenceHelper.setHeatMapEnabled(true);
                } else {
                    preferenceHelper.setHeatMapEnabled(false);
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // btnToolBar sends only the spoken-language selection; switch values need no saving
            // because onCheckedChanged has already stored them.
            case R.id.btnToolBar:
                updateLanguages();
                break;
            case R.id.tvLanguage:
                showLanguageDialog();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_settings));
        versionText = (MyFontTextView) findViewById(R.id.tvVersion);

        requestSoundSwitch = (SwitchCompat) findViewById(R.id.switchRequestSound);
        pickUpSoundSwitch = (SwitchCompat) findViewById(R.id.switchPickUpSound);
        pushNotificationSoundSwitch = (SwitchCompat) findViewById(R.id.switchPushNotificationSound);
        languageText = (MyFontTextView) findViewById(R.id.tvLanguage);
        heatMapSwitch = (SwitchCompat) findViewById(R.id.switchHeatMap);

        speakingLanguageList = (RecyclerView) findViewById(R.id.rcvSpeakingLanguage);
        notificationLayout = (LinearLayout) findViewById(R.id.llNotification);
        // On API level 26 (Android O) and above the notification row is hidden; below that it is
        // shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }


        // Listeners are attached before the setChecked calls below. If a stored value differs from
        // the switch's initial state, onCheckedChanged fires and writes that same value back. For
        // example, request sound stored true leads to setChecked(true), which calls
        // setRequestSoundEnabled(true), leaving preferences unchanged.
        pushNotificationSoundSwitch.setOnCheckedChangeListener(this);

        requestSoundSwitch.setOnCheckedChangeListener(this);

        pickUpSoundSwitch.setOnCheckedChangeListener(this);
        heatMapSwitch.setOnCheckedChangeListener(this);
        languageText.setOnClickListener(this);

        pushNotificationSoundSwitch.setChecked(preferenceHelper.isPushSoundEnabled());
        requestSoundSwitch.setChecked(preferenceHelper.isRequestSoundEnabled());
        pickUpSoundSwitch.setChecked(preferenceHelper.isPickUpSoundEnabled());
        heatMapSwitch.setChecked(preferenceHelper.isHeatMapEnabled());
        versionText.setText(getAppVersionName());
        maleCheckBox = (CheckBox) findViewById(R.id.cbMale);
        femaleCheckBox = (CheckBox) findViewById(R.id.cbFemale);
        showCurrentLanguage();
        loadSpeakingLanguages();
        // Registers this activity as the click listener of the action button labelled with
        // text_save.
        showActionButton(getResources().getString(R.string.text_save), this);
    }

    private void loadSpeakingLanguages() {
        // The language-list request is sent with an empty JSON body, with no provider id or token.
        JSONObject jsonObject = new JSONObject();
        ApiClient.getRetrofit().create(ApiService.class)
                .getLanguages(ApiClient.createJsonBody(jsonObject))
                .enqueue(new Callback<LanguageResponse>() {
                    @Override
                    public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                        if (AppDataHelper.getInstance().checkApiResult(response)) {
                            if (response.body().getSuccess()) {
                                // mark the languages the provider already speaks
                                for (int j = 0; j < TripSession.getInstance().getLanguages().size(); j++) {
                                    List<Language> list = response.body().getLanguages();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (TextUtils.equals(TripSession.getInstance().getLanguages().get(j), list.get(i).getId())) {
                                            list.get(i).setSelected(true);
                                        }
                                    }
                                }
                                // Appends the entries to the list. This method is only called from
                                // onCreate, so the list is filled once per screen instance.
                                languages.addAll(response.body().getLanguages());
                                // The layout manager and adapter are attached only here, so the
                                // list shows nothing until a successful reply arrives.
                                speakingLanguageList.setLayoutManager(new LinearLayoutManager(SettingActivity.this));
                                speakingLanguageList.setAdapter(new SpeakingLanguageAdapter(SettingActivity.this, languages));
                                speakingLanguageList.setNestedScrollingEnabled(false);
                            } else {
                                DialogUtils.showAlertDialog(response.body().getErrorCode(), SettingActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LanguageResponse> call, Throwable t) {
                        // Failure is only logged and the list stays empty. A later Save then
                        // collects no selection and shows the select-one-language alert.
                        LogUtils.logError(SettingActivity.class.getSimpleName(), t);
                    }
                });
    }

    private void updateLanguages() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // Collects the ids of the selected entries, in list order, into the array sent as
            // languages.
            for (Language language : languages) {
                if (language.isSelected()) {
                    jsonArray.put(language.getId());
                }
            }
            // At least one language is required. With none selected no request is made and only
            // the alert is shown.
            if (jsonArray.length() != Const.ZERO) {
                jsonObject.put("provider_id", preferenceHelper.getProviderId());
                jsonObject.put("token", preferenceHelper.getSessionToken());
                jsonObject.put("languages", jsonArray);
                DialogUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_update_profile), false, null);
                ApiClient.getRetrofit().create(ApiService.class)
                        .updateProviderSetting(ApiClient.createJsonBody(jsonObject))
                        .enqueue(new Callback<ProviderStatusResponse>() {
                            @Override
                            public void onResponse(Call<ProviderStatusResponse> call, Response<ProviderStatusResponse> response) {
                                // The dialog is dismissed before checkApiResult, so it closes on
                                // every reply, including ones that check rejects.
                                DialogUtils.dismissProgressDialog();
                                if (!appManager.checkApiResult(response)) {
                                    return;
                                }
                                if (response.body().getSuccess()) {
                                    // On success the screen closes through onBackPressed, which
                                    // also plays the slide-out animation.
                                    SettingActivity.this.onBackPressed();
                                } else {
                                    DialogUtils.showAlertDialog(response.body().getErrorCode(), SettingActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                                LogUtils.logError(SettingActivity.class.getSimpleName(), t);
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToast(getString(R.string.msg_network_error), SettingActivity.this);
                            }
                        });
            } else {
                DialogUtils.showAlertDialog(getResources().getString(R.string.msg_plz_select_at_one_language), this);
            }
        } catch (Exception e) {
            // The broad catch also covers JSONException from put; the error is only logged and no
            // dialog is left open, because the progress dialog is shown after the puts.
            LogUtils.logError("ProfileActivity", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * Show language dialog.
     */
    private void showLanguageDialog() {
        // Returns while a dialog is already showing, so repeated taps on the language text don't
        // stack dialogs.
        if (languageDialog != null && languageDialog.isShowing()) {
            return;
        }
        languageDialog = new LanguageDialog(this) {
            @Override
            public void onLanguageSelected(String language, String localeCode) {
                languageText.setText(language);
                // Only a different locale code triggers a restart. The code is stored,
                // finishAffinity closes this task's activities, and openSplash starts the app
                // again. Picking the same language only updates the label and dismisses the
                // dialog.
                if (!TextUtils.equals(preferenceHelper.getLanguageCode(), localeCode)) {
                    preferenceHelper.setLanguageCode(localeCode);
                    finishAffinity();
                    openSplash();
                }
                dismiss();
            }
        };
        languageDialog.show();
    }

    /**
     * show user default selected language
     */
    private void showCurrentLanguage() {
        // language_code and language_name are parallel arrays matched by index: entry i of one
        // pairs with entry i of the other. If the stored code matches none, the label keeps its
        // layout text. Both arrays are recycled after the loop.
        TypedArray languageCode = getResources().obtainTypedArray(
                R.array.language_code);
        TypedArray languageNames = getResources().obtainTypedArray(
                R.array.language_name);
        // The loop length comes from the code array, so the name array must have at least as many
        // entries.
        final int LENGTH = languageCode.length();

        for (int i = 0; i < LENGTH; i++) {
            if (TextUtils.equals(preferenceHelper.getLanguageCode(),
                    languageCode.getString(i))) {
                languageText.setText(languageNames.getString(i));
                break;
            }
        }
        languageCode.recycle();
        languageNames.recycle();
    }
}
