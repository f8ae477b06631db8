/*
 * Tests the drawer home screen of the signed-in seeded driver. Each test builds a fresh home
 * through home() and checks that drawer rows open their screens, that logout clears the session
 * both locally and on the server, and that system broadcasts about approval, GPS and the network
 * reach the open screen.
 */
package com.jalnoria.eber.driver;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.jalnoria.eber.driver.components.OptionDialog;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainDrawerActivityTest extends AppTest {

    private MainDrawerActivity home() {
        signInSeededDriver();
        return Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainDrawerActivity activity = home();
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.rcvDrawer);
        // Drawer rows are clicked by position in the list: 0 opens earnings, 3 opens documents and
        // 7 logs out.
        clickRow(drawer, 0);
        assertEquals(EarningActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickRow(drawer, 3);
        Intent documents = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), documents.getComponent().getClassName());
        // The extra defaults to false here, so the check passes only when the documents screen
        // receives the drawer flag set to true.
        assertTrue(documents.getBooleanExtra("is_click_inside_drawer", false));
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheStartScreen() {
        MainDrawerActivity activity = home();
        // The first logout attempt fails with code 0 and must show the network-error message
        // without leaving; only the retry, after the failures are cleared, is expected to start
        // MainActivity.
        server.failures.put("providerlogout", 0);
        clickRow((RecyclerView) activity.findViewById(R.id.rcvDrawer), 7);
        waitForFailureShown(activity.getString(R.string.msg_network_error));
        server.failures.clear();
        clickRow((RecyclerView) activity.findViewById(R.id.rcvDrawer), 7);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferenceHelper.getInstance(activity).getSessionToken());
        // Logout is confirmed on both sides: the local session token is gone and p1's token on the
        // server is JSON null.
        assertTrue(server.find("providers", "_id", "p1").get("token").isJsonNull());
    }

    @Test
    public void approvalAndGpsBroadcastsReachTheOpenScreen() {
        MainDrawerActivity activity = home();
        // The approval broadcast restarts the home screen itself, so the next started activity is
        // MainDrawerActivity again.
        activity.sendBroadcast(new Intent("eber.provider.PROVIDER_APPROVED"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainDrawerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Turning the GPS provider off in the shadow LocationManager and then sending
        // PROVIDERS_CHANGED_ACTION is expected to bring up an OptionDialog; the wait requires it
        // to be showing, not just created.
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog gpsDialog = ShadowDialog.getLatestDialog();

        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Each registered network callback is told that the active network was lost; the wait then
        // needs a dialog other than the GPS one to be showing.
        for (ConnectivityManager.NetworkCallback callback
                : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != gpsDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
