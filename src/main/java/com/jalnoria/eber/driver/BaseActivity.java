/*
 * Supplies the shared behaviour of the app's screens: locale and font-scale setup, a toolbar with
 * a title, icon and action button, GPS, internet and exit dialogs, navigation helpers and a logout
 * call. onCreate loads the preference and app-data singletons and registers an inner broadcast
 * receiver. That receiver forwards provider approval, decline, GPS and connectivity broadcasts to
 * whichever listeners a subclass installs through setProviderStatusListener and
 * setConnectivityListener, and turns a new-trip broadcast into a restart of the main drawer
 * screen. Subclasses must call setupToolbar after setContentView before using the toolbar methods,
 * and onDestroy unregisters the receiver that onCreate registered.
 */
package com.jalnoria.eber.driver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.jalnoria.eber.driver.components.MyAppTitleFontTextView;
import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.OptionDialog;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.interfaces.ConnectionListener;
import com.jalnoria.eber.driver.interfaces.NetworkListener;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.ImageLoader;
import com.jalnoria.eber.driver.utils.LocaleHelper;
import com.jalnoria.eber.driver.utils.LocationHelper;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses implement isInputValid, onNavigationClick, onClick and the NetworkListener and
 * ConnectionListener callbacks; the wallet screens pass themselves as both listeners.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, NetworkListener,
        ConnectionListener {
    protected Toolbar toolbar;
    protected ActionBar supportActionBar;
    public TextView titleText;
    private ImageView toolbarIcon;
    private MyFontButton toolbarButton;
    public MyAppTitleFontTextView timeRemainText;
    public ImageLoader imageLoader;
    /**
     * Computed per instance from the runtime class, so in a subclass it holds the subclass's
     * simple name, e.g. "WalletDetailActivity".
     */
    public String className = this.getClass().getSimpleName();
    private OptionDialog gpsDialog;
    private ConfirmDialog exitDialog;
    private OptionDialog internetDialog;
    /**
     * Both listeners are read by ProviderEventReceiver; they stay null until a subclass sets them,
     * and while null the matching broadcasts are ignored.
     */
    private ConnectionListener connectivityListener;
    private NetworkListener providerStatusListener;
    public PreferenceHelper preferenceHelper;
    public AppDataHelper appManager;
    /**
     * Created with the instance so that onCreate and onDestroy register and unregister the same
     * receiver object.
     */
    private ProviderEventReceiver providerReceiver = new ProviderEventReceiver();
    private LocationHelper locationHelper;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    protected abstract boolean isInputValid();

    public abstract void onNavigationClick();

    /**
     * s and e are the lower and upper bounds placed into the message; when equal, e.g. 10 and 10,
     * the single-value message is formatted with 10, otherwise, e.g. 8 and 12, the range message
     * receives both.
     */
    public String getMobileValidationMessage(int s, int e) {
        if (e == s) {
            return getResources().getString(R.string
                    .msg_please_enter_valid_mobile_number, e);
        }
        return getResources().getString(R.string
                .msg_please_enter_valid_mobile_number_between, s, e);
    }

    protected void showExitDialog(final Activity activity) {

        // The dialog is kept in exitDialog so its own click callbacks can dismiss it; Yes then
        // ends every activity in the passed activity's task through finishAffinity.
        exitDialog = new ConfirmDialog(this, getString(R.string
                .text_exit_caps), getString(R.string.msg_are_you_sure),
                getString(R.string.text_yes), getString(R.string.text_no)) {

            @Override
            public void onPositiveClick() {
                exitDialog.dismiss();
                activity.finishAffinity();
            }

            @Override
            public void onNegativeClick() {
                exitDialog.dismiss();

            }
        };
        exitDialog.show();
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, PreferenceHelper.getInstance(newBase
        ).getLanguageCode()));
    }

    /**
     * Caps the system font scale at 1 so larger font settings don't enlarge the layouts, while
     * smaller scales pass through untouched. Example: fontScale 1.3 with density 2.0 becomes
     * fontScale 1 and scaledDensity 2.0, and that configuration is pushed into the base context's
     * resources.
     */
    public void applyFontScale(final Configuration configuration) {

        if (configuration.fontScale > 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }

    }

    /**
     * Requires setupToolbar to have run, since toolbarIcon is null until then; showMessage and
     * showActionButton hide the icon again.
     */
    public void setToolbarIcon(Drawable icon, View.OnClickListener clickListener) {
        toolbarIcon.setImageDrawable(icon);
        toolbarIcon.setOnClickListener(clickListener);
        toolbarIcon.setVisibility(View.VISIBLE);

    }

    public void setProviderStatusListener(NetworkListener providerStatusListener) {
        this.providerStatusListener = providerStatusListener;
    }

    /**
     * On Lollipop and above the listener is also handed to LocationHelper, because onCreate
     * registers CONNECTIVITY_ACTION on the receiver only for older versions; locationHelper is
     * null before onCreate and below Lollipop.
     */
    public void setConnectivityListener(ConnectionListener connectivityListener) {
        this.connectivityListener = connectivityListener;
        if (locationHelper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            locationHelper.setConnectivityListener(this.connectivityListener);
        }

    }

    /**
     * Non-static inner receiver so it can read this activity's listener fields and
     * preferenceHelper; actions not listed in the switch are ignored.
     */
    public class ProviderEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is skipped because switching on a null String would throw a
            // NullPointerException.
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "eber.provider.PROVIDER_DECLINE":
                        if (providerStatusListener != null) {
                            providerStatusListener.onDeclined();
                        }
                        break;
                    case "eber.provider.PROVIDER_APPROVED":
                        if (providerStatusListener != null) {
                            providerStatusListener.onApproved();
                        }
                        break;
                    case LocationManager.PROVIDERS_CHANGED_ACTION:
                        if (connectivityListener != null) {
                            // The GPS state is re-read from the system rather than taken from the
                            // intent.
                            connectivityListener.onGpsChanged(DialogUtils.isGpsEnabled(context));

                        }
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        if (connectivityListener != null) {
                            connectivityListener.onNetworkChanged(DialogUtils
                                    .isNetworkAvailable(context));

                        }
                        break;
                    case "eber.provider.PROVIDER_HAVE_NEW_TRIP":
                        // Acts only while the trip alert flag is false. The flag becomes true when
                        // the app is in the background and stays false in the foreground, so
                        // foreground broadcasts trigger every time while after a background one
                        // further broadcasts are skipped until the flag is false again. The main
                        // drawer screen then starts as a fresh task, clearing the existing back
                        // stack.
                        if (!preferenceHelper.isTripAlertShown()) {
                            if (!DialogUtils.isAppInForeground(context)) {
                                preferenceHelper.setTripAlertShown(true);
                            } else {
                                preferenceHelper.setTripAlertShown(false);
                            }
                            Intent mIntent = new Intent(context, MainDrawerActivity.class);
                            mIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(mIntent);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Resets the toolbar to a plain-title state by hiding the countdown text, the icon and the
     * action button.
     */
    public void showMessage(String message) {
        titleText.setText(message);
        titleText.setVisibility(View.VISIBLE);
        timeRemainText.setVisibility(View.GONE);
        toolbarIcon.setVisibility(View.GONE);
        toolbarButton.setVisibility(View.GONE);
    }

    /**
     * Swaps the icon and countdown text for the text button; titleText keeps its current
     * visibility.
     */
    public void showActionButton(String title, View.OnClickListener mClickListener) {
        toolbarIcon.setVisibility(View.GONE);
        timeRemainText.setVisibility(View.GONE);
        toolbarButton.setVisibility(View.VISIBLE);
        toolbarButton.setOnClickListener(mClickListener);
        toolbarButton.setText(title);
    }

    public void hideActionButton() {
        toolbarButton.setVisibility(View.GONE);
    }

    /**
     * color is a resource id read as a drawable when hasActionBar is true and as a colour
     * otherwise; elevation is a dimension resource id, with 0 or less meaning no elevation instead
     * of a lookup. Nothing happens before setupToolbar has set toolbar.
     */
    public void setToolbarStyle(boolean hasActionBar, int color, int elevation) {
        if (toolbar != null) {
            if (hasActionBar) {
                toolbar.setBackground(AppCompatResources.getDrawable(this, color));
            } else {
                toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                        color, null));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(elevation <= 0
                        ? 0 : getResources().getDimensionPixelOffset(
                        elevation));
            }
        }
    }

    /**
     * Must run after setContentView with a layout holding myToolbar and its tvTitle,
     * ivToolbarIcon, tvTimeRemain and btnToolBar children, or the later toolbar calls fail on null
     * views. The built-in title is hidden so tvTitle is the only title, and the up arrow routes to
     * the subclass's onNavigationClick.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.myToolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tvTitle);
        toolbarIcon = (ImageView) toolbar.findViewById(R.id.ivToolbarIcon);
        timeRemainText = (MyAppTitleFontTextView) toolbar.findViewById(R.id.tvTimeRemain);
        toolbarButton = (MyFontButton) toolbar.findViewById(R.id.btnToolBar);
        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigationClick();
            }
        });
    }

    protected void showGpsDialog() {
        // Returns early when a dialog is already showing so repeated GPS-off events don't stack
        // dialogs.
        if (gpsDialog != null && gpsDialog.isShowing()) {
            return;
        }
        gpsDialog = new OptionDialog(this,
                getString(R.string.msg_gps_enable),
                getString(R.string.text_no),
                getString(R.string.text_yes)) {

            @Override
            public void onPositiveClick() {

                // Opens location settings without dismissing the dialog; it stays up until GPS is
                // reported on and the subclass calls dismissGpsDialog. Request code 2 is shared
                // with the internet dialog.
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 2);

            }

            @Override
            public void onNegativeClick() {
                // Declining dismisses the dialog and closes all activities in the task through
                // finishAffinity.
                dismissGpsDialog();
                finishAffinity();
            }
        };
        // Showing a dialog on a finishing activity can fail with a bad window token, so it is
        // shown only while the activity is not finishing.
        if (!isFinishing()) {
            gpsDialog.show();
        }
    }

    protected void showInternetDialog() {
        if (internetDialog != null && internetDialog.isShowing()) {
            return;
        }
        internetDialog = new OptionDialog(this,
                getString(R.string.msg_internet_enable),
                getString(R.string.text_no),
                getString(R.string.text_yes)) {
            @Override
            public void onPositiveClick() {
                // Opens the general settings screen rather than a specific network page.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onNegativeClick() {
                dismissInternetDialog();
                finishAffinity();
            }
        };
        if (!isFinishing()) {
            internetDialog.show();
        }
    }

    protected void dismissGpsDialog() {
        // The field is cleared only when the dialog was showing; an instance that is no longer
        // showing is replaced anyway by the next showGpsDialog call because of its isShowing
        // check.
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
    }

    protected void dismissInternetDialog() {
        if (internetDialog != null && internetDialog.isShowing()) {
            internetDialog.dismiss();
            internetDialog = null;
        }
    }

    protected void sendEmail(String email) {

        // Builds a mailto URI with the recipient, and with the subject and body taken from string
        // resources.
        Uri uri = Uri.parse("mailto:" + email
                + "?subject=" + getString(R.string.text_request_to_admin)
                + "&body=" + getString(R.string.text_hello_sir));

        Intent gmailIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is limited to a single mail app package; if that package cannot handle it,
        // resolveActivity returns null and a toast is shown instead of starting any other app.
        gmailIntent.setPackage("com.google.android.gm");

        if (gmailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(gmailIntent);
        } else {
            DialogUtils.showToast(getResources()
                    .getString(R.string.msg_google_mail_app_not_installed), this);
        }
    }

    protected void openReferralApply() {
        Intent intent = new Intent(this, RefferralApplyActivity.class);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void openShowReferral() {
        Intent intent = new Intent(this, ShowReferralActivity.class);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * CLEAR_TOP reuses an existing main drawer instance by removing the activities above it;
     * unlike openMain it does not finish the current task.
     */
    protected void openMainDrawer() {
        Intent intent = new Intent(this, MainDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    protected void openDocument(boolean isClickInsideDrawer) {
        Intent intent = new Intent(this, DocumentActivity.class);
        intent.putExtra("is_click_inside_drawer", isClickInsideDrawer);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * finishAffinity after starting MainActivity removes every screen of the current task, so back
     * cannot return to the previous screens, which logout needs after clearing preferences.
     */
    protected void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Checks in order: a pending referral (applicable with status 0) opens the referral screen,
     * else pending documents (status 0) open the document screen, else the main drawer. Example:
     * referral not applicable and document status 0 gives openDocument(false); a referral
     * applicable with status 1 falls through to the document check.
     */
    public void routeToHome() {
        if (preferenceHelper.isReferralApplicable()
                && preferenceHelper.getReferralStatus() == 0) {
            openReferralApply();
        } else if (preferenceHelper.getDocumentStatus() == 0) {
            openDocument(false);
        } else {
            openMainDrawer();

        }
    }

    public void openSplash() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ResourcesCompat
                .getColor(getResources(), R.color.color_app_status_bar_green, null));

        preferenceHelper = PreferenceHelper.getInstance(this);
        appManager = AppDataHelper.getInstance();
        imageLoader = ImageLoader.getInstance(this);
        appManager.init(this);
        applyFontScale(getResources().getConfiguration());
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction("eber.provider.PROVIDER_DECLINE");
        filter.addAction("eber.provider.PROVIDER_APPROVED");
        filter.addAction("eber.provider.PROVIDER_HAVE_NEW_TRIP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            locationHelper = LocationHelper.getInstance();
            locationHelper.init(this);
        } else {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        registerReceiver(providerReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; each activity instance registers and
        // unregisters its own receiver.
        unregisterReceiver(providerReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sends the stored provider id and session token to the logout endpoint while a progress
     * dialog shows. On success the preferences are cleared and openMain restarts at the main
     * screen; a failed result shows its error code, and a network failure is logged and shown as a
     * generic message.
     */
    public void logout() {
        DialogUtils.showProgressDialog(this, getResources()
                .getString(R.string.msg_waiting_for_log_out), false, null);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            Call<ProviderStatusResponse> call = ApiClient.getRetrofit().create(ApiService.class).logout(
                    ApiClient
                            .createJsonBody(jsonObject));
            call.enqueue(new Callback<ProviderStatusResponse>() {
                @Override
                public void onResponse(Call<ProviderStatusResponse> call,
                              Response<ProviderStatusResponse> response) {
                    // The body is read only after checkApiResult accepts the response.
                    if (appManager.checkApiResult(response)) {
                        if (response.body().getSuccess()) {
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(
                                    response.body().getMessage(),
                                    BaseActivity.this);
                            preferenceHelper.clearPreferences();
                            openMain();
                        } else {
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(
                                    response.body().getErrorCode(), BaseActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                    LogUtils.logError(BaseActivity.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), BaseActivity.this);


                }
            });
        } catch (JSONException e) {
            LogUtils.logError("MainDrawerActivity", e);
        }
    }

    public void onProviderApproved() {
        preferenceHelper.setProviderStatus(1);
        openMainDrawer();
    }

    /**
     * Declining resets both the request and provider status to 0 before returning to the main
     * drawer, whereas approval sets the provider status to 1.
     */
    public void onProviderDeclined() {
        preferenceHelper.setRequestStatus(0);
        preferenceHelper.setProviderStatus(0);
        openMainDrawer();
    }

    /**
     * Returns null when the package lookup fails, so callers must handle a null version.
     */
    public String getAppVersionName() {
        PackageInfo packageInfo;
        PackageManager packageManager;
        packageManager = this.getPackageManager();
        try {
            packageInfo = packageManager
                    .getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError(BaseActivity.class.getName(), e);
        }
        return null;
    }

    /**
     * Points at this app's own details page in system settings through a package: URI.
     */
    protected Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        return intent;
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling it while the keyboard is open hides
        // it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus, since hiding needs the window token of a focused
        // view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
