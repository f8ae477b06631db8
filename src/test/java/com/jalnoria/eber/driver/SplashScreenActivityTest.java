/*
 * Starts the splash screen under different server and preference states and checks where it leads:
 * the start screen without a session, the home drawer with a stored session, a resent settings
 * request once the network comes back, and an optional or forced update dialog when the server
 * reports a newer version.
 */
package com.jalnoria.eber.driver;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenActivityTest extends AppTest {

    private SplashScreenActivity start() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /**
     * Routing follows asynchronous requests, so this waits until a start is queued;
     * getNextStartedActivity then takes it off the shadow's queue.
     */
    private static Intent nextStarted(SplashScreenActivity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionOpensTheStartScreenAndKeepsTheAdminContact() {
        SplashScreenActivity splash = start();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The settings response is stored even without a session, as the admin email here shows.
        assertEquals("support@rides.example", PreferenceHelper.getInstance(splash).getAdminEmail());
    }

    @Test
    public void withSessionRoutesHomeAndStoresTheDriver() {
        // Preferences are written before the activity is built so that the splash screen finds
        // them during setup; "p1-session" is the token the server holds for p1.
        PreferenceHelper preferences = PreferenceHelper.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication());
        preferences.setProviderId("p1");
        preferences.setSessionToken("p1-session");
        SplashScreenActivity splash = start();
        assertEquals(MainDrawerActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
        // The referral code and the trip id are saved from the settings response, which holds the
        // driver and the trip only when the token is valid.
        assertEquals("ASHA42", preferences.getReferralCode());
        assertEquals("t3", preferences.getTripId());
    }

    @Test
    public void failedSettingsRequestIsSentAgainWhenTheNetworkReturns() {
        // An entry in server.failures makes the settings request fail; the entry is cleared once
        // apiCalled reads 0, so the next attempt succeeds.
        server.failures.put("get_provider_setting_detail", 0);
        SplashScreenActivity splash = start();
        waitFor(() -> splash.apiCalled == 0);
        server.failures.clear();
        ConnectivityManager connectivity = (ConnectivityManager) splash
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Calls onAvailable on each network callback the activity registered, as Android does when
        // a network returns; with no session, the resent request leads to MainActivity.
        for (ConnectivityManager.NetworkCallback callback
                : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void newerVersionAsksToUpdate() {
        // Raising app_version above the seeded 1.0.0 makes the server report a newer version, so
        // an update dialog appears.
        server.state.getAsJsonObject("settings").addProperty("app_version", "1.0.1");
        SplashScreenActivity splash = start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog optional = ShadowDialog.getLatestDialog();
        // Without is_force_update the secondary button reads "not now", and clicking it continues
        // to the start screen.
        assertEquals(splash.getString(R.string.text_not_now),
                ((ConfirmDialog) optional).secondaryButton.getText().toString());
        ((ConfirmDialog) optional).secondaryButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        server.state.getAsJsonObject("settings").addProperty("is_force_update", true);
        SplashScreenActivity forced = start();
        // The optional dialog remains the latest until the forced one appears, so the test waits
        // for a different dialog before it reads the buttons.
        waitFor(() -> ShadowDialog.getLatestDialog() != optional);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // With is_force_update the secondary button becomes exit, and clicking it finishes the
        // activity instead of moving on.
        assertEquals(forced.getString(R.string.text_exit_caps), dialog.secondaryButton.getText().toString());
        dialog.secondaryButton.performClick();
        assertTrue(forced.isFinishing());
    }
}
