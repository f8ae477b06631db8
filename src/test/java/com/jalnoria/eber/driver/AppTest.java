package com.jalnoria.eber.driver;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoria.eber.driver.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import rideapi.RideApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one API stand-in for the whole run, which the app reaches through
 * app.base.url, put back to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final RideApiServer server = startServer();

    private static RideApiServer startServer() {
        try {
            RideApiServer server = new RideApiServer();
            System.setProperty("app.base.url", server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Stores the seeded driver's session, as a sign-in does. */
    protected static void signInSeededDriver() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.setProviderId("p1");
        preferences.setSessionToken("p1-session");
        preferences.setReferralCode("ASHA42");
        preferences.setReferralStatus(1);
        preferences.setDocumentStatus(1);
        preferences.setCurrency("USD");
    }

    /** Taps the row at that position, as a finger would. */
    protected static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Waits until a failed request has freed its screen: no progress dialog, and that toast. */
    protected static void waitForFailureShown(String toast) {
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }
}
