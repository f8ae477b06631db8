/*
 * Shows the launch screen, checks connectivity, then asks the server for provider settings and
 * decides where the app goes next. onCreate runs checkNetworkAndProceed, which starts
 * checkAppVersion when a network is available. The network and GPS callbacks start the same check
 * once their condition clears. The response is stored through appManager and its version string is
 * compared with the installed one in isVersionNewer. Then either the update dialog opens or the
 * user is routed by whether a session token is saved, and the apiCalled counter is shared by all
 * these entry points.
 */
package com.jalnoria.eber.driver;

import io.fabric.sdk.android.Fabric;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.provider.ProviderProfile;
import com.jalnoria.eber.driver.response.TripInfoResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {
    /**
     * Zero means no settings request is pending or answered; it stays at one after any response
     * arrives, so later callbacks send no further request.
     */
    int apiCalled = 0;


    /**
     * Compares dot-separated parts left to right and returns at the first part that differs, e.g.
     * installed 1.2.3 against server 1.3.0 gives true at the second part, while installed 1.2.3
     * against server 1.1.9 gives false there.
     */
    private boolean isVersionNewer(String newVersionCode) {
        String appV = getAppVersionName();

        String[] appVs = appV.split("\\.");
        String[] newVs = newVersionCode.split("\\.");


        // A different number of parts counts as newer without looking at the digits, so server 1.2
        // against installed 1.2.3 still asks for an update.
        if (newVs.length != appVs.length) {
            return true;
        }
        for (int i = 0; i < newVs.length; i++) {
            //compare each part of the version name

            if (Double.valueOf(newVs[i]) > Double.valueOf(appVs[i])) {
                return true;
            }

            // Reached only when the server part is not larger; if it differs it is smaller, so the
            // installed version is ahead.
            if (!Integer.valueOf(newVs[i]).equals(Integer.valueOf(appVs[i]))) {
                return false;
            }

        }

        // Every part matched, so the versions are the same.
        return false;

    }

    /**
     * The forced variant's negative button leaves the app instead of continuing, so its label
     * changes to match.
     */
    private void showUpdateDialog(boolean isForceUpdate) {
        String negativeText;
        if (isForceUpdate) {
            negativeText = getResources().getString(R.string.text_exit_caps);
        } else {
            negativeText = getResources().getString(R.string.text_not_now);
        }

        ConfirmDialog updateDialog = new ConfirmDialog(this, getResources().getString(R.string.text_update_app),
                getResources().getString(R.string.meg_update_app), getResources().getString(R.string.text_update), negativeText) {
            @Override
            public void onPositiveClick() {
                final String packageName = getPackageName();

                // Opens the store app's page for this package; when no app handles the market
                // scheme, the web store page opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + packageName)));
                }
                dismiss();

                // Ends this task's activities after handing off to the store, so the outdated app
                // does not continue past the splash screen.
                finishAffinity();
            }

            @Override
            public void onNegativeClick() {
                dismiss();
                if (isForceUpdate) {
                    finishAffinity();
                } else {
                    // A dismissed optional update continues the normal route: the drawer screen
                    // when a session token is saved, otherwise the main screen.
                    if (!TextUtils.isEmpty(preferenceHelper.getSessionToken())) {
                        openMainDrawer();
                    } else {
                        openMain();
                    }
                }
            }
        };
        // The response can arrive after the activity has begun finishing, and the dialog must not
        // be attached to a window that is going away.
        if (!isFinishing()) {
            updateDialog.show();
        }

    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onNavigationClick() {

    }

    @Override
    public void onNetworkChanged(boolean isNetworkAvailable) {
        // Network returning calls the settings check again, which sends a request only while the
        // counter is zero.
        if (isNetworkAvailable) {
            dismissInternetDialog();
            checkAppVersion();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
            checkAppVersion();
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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the layout is set, so failures during the rest of startup
        // are reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash_screen);
        checkNetworkAndProceed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on each resume so this activity receives connectivity and
        // approval callbacks while it is visible.
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    private void checkNetworkAndProceed() {
        // Without a network only the dialog is shown; onNetworkChanged continues the flow once
        // connectivity returns.
        if (!DialogUtils.isNetworkAvailable(this)) {
            showInternetDialog();
        } else {
            dismissGpsDialog();
            dismissInternetDialog();
            checkAppVersion();


        }
    }

    private void checkAppVersion() {
        // one settings request at a time
        if (apiCalled == 0) {
            // Network and session callbacks can call this again; the counter lets only one
            // request run, and a failed request resets it so that the next callback retries.
            apiCalled++;
            JSONObject jsonObject = new JSONObject();
            try {
                // A provider id is sent only with a session token; putting null removes the key,
                // so logged-out requests carry no provider_id.
                jsonObject.put("provider_id",
                        TextUtils.isEmpty(preferenceHelper.getSessionToken()) ? null : preferenceHelper.getProviderId());
                jsonObject.put("token", preferenceHelper.getSessionToken());
                jsonObject.put("app_version", getAppVersionName());
                jsonObject.put("device_type", "android");

                Call<TripInfoResponse> call = ApiClient.getRetrofit().create(ApiService.class).getProviderSettingDetail(ApiClient.createJsonBody(jsonObject));
                call.enqueue(new Callback<TripInfoResponse>() {
                    @Override
                    public void onResponse(Call<TripInfoResponse> call, Response<TripInfoResponse> response) {
                        // Nothing is stored or routed unless checkApiResult accepts the response,
                        // and the counter is not reset on that path.
                        if (appManager.checkApiResult(response)) {
                            appManager.storeData(response.body());
                            ProviderProfile setting = response.body().getSettingDetail();


                            // A forced update changes only the negative button; in both variants
                            // routing waits until the user picks a button.
                            if (isVersionNewer(setting.getAppVersion())) {
                                showUpdateDialog(setting.isForceUpdate());

                            } else {
                                // No session token means not logged in, so the main screen opens;
                                // otherwise routeToHome chooses the home screen.
                                if (TextUtils.isEmpty(preferenceHelper.getSessionToken())) {
                                    openMain();
                                } else {
                                    routeToHome();
                                }

                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<TripInfoResponse> call, Throwable t) {
                        LogUtils.logError(BaseActivity.class.getSimpleName(), t);
                        apiCalled = 0;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
