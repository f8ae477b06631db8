/*
 * Drives the end of a trip through the driver's home screen against the test server.
 * homeAfterStart signs in the seeded driver, runs the splash and builds the home from the intent
 * the splash started, so the home opens on the invoice for that trip. The first test walks the
 * invoice rows, submits the invoice, fails and then retries the rating, and returns to the plain
 * home, checking the server's trip record along the way. The second shows the feedback screen
 * directly and checks that a rating of no stars is turned away before any request.
 */
package com.jalnoria.eber.driver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnoria.eber.driver.fragment.FeedbackFragment;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FinishedTripTest extends AppTest {

    /** The home the settings at start lead to; they name the seeded driver's unrated trip t3. */
    private static MainDrawerActivity homeAfterStart() {
        signInSeededDriver();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts the next screen after its own work, so the test polls until an intent
        // is queued; peek leaves that intent in place for getNextStartedActivity below to consume.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainDrawerActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private static String text(View parent, int id) {
        // The cast means the id must name a TextView or a subclass of it, such as an EditText or a
        // Button.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Object content(MainDrawerActivity home) {
        // Returns whatever fragment sits in the content frame, or null when none does; the tests
        // take null as the sign that the feedback screen has been removed.
        return home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @Test
    public void invoiceThenRatingLeadBackToThePlainHome() {
        MainDrawerActivity home = homeAfterStart();
        View screen = home.getWindow().getDecorView();
        assertEquals(home.getString(R.string.text_invoice), text(screen, R.id.tvTitle));
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.rcvInvoice);
        // The invoice rows come from a server answer, so the adapter is attached only after that
        // response; reading the rows earlier would find none.
        waitFor(() -> rows.getAdapter() != null);
        View chatIcon = home.findViewById(R.id.ivToolbarIcon);
        assertEquals(View.VISIBLE, chatIcon.getVisibility());
        // The chat icon is visible while the invoice shows and is expected to be gone once the
        // feedback screen replaces it.
        chatIcon.performClick();
        assertEquals(ChatActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Measuring at exactly 480 px wide and at most 2000 px tall, then laying out, makes the
        // RecyclerView create its row views, which getChildCount and getChildAt then read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        assertEquals(5, rows.getChildCount());
        View distance = rows.getChildAt(1);
        assertEquals("USD 3.40", text(distance, R.id.tvPriceValue));
        assertEquals("4.20 km", text(distance, R.id.tvSubPriceValue));
        // The distance row carries no discount label, while the fifth row, the referral bonus,
        // shows one.
        assertEquals(View.GONE, distance.findViewById(R.id.tvDiscount).getVisibility());
        View bonus = rows.getChildAt(4);
        assertEquals(home.getString(R.string.text_referral_bonus), text(bonus, R.id.tvTitle));
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.tvDiscount).getVisibility());
        assertEquals("USD 6.91", text(screen, R.id.tvInvoiceTotal));

        // Submitting the invoice flags the trip on the server and swaps in the feedback fragment;
        // the wait polls until that swap has happened.
        home.findViewById(R.id.btnInvoiceSubmit).performClick();
        waitFor(() -> content(home) instanceof FeedbackFragment);
        // The record is fetched once here and read again after each later request, so these checks
        // rely on the server updating this same object in place.
        JsonObject trip = server.find("trips", "_id", "t3");
        assertEquals(1, trip.get("is_invoice_submitted").getAsInt());
        assertEquals(View.GONE, chatIcon.getVisibility());
        assertEquals("Lena Berg", text(screen, R.id.tvDriverFullName));
        assertEquals("12.00 mins", text(screen, R.id.tvTripTime));
        assertEquals("4.20 km", text(screen, R.id.tvTripDistance));

        ((RatingBar) home.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) home.findViewById(R.id.etComment)).setText("Kind rider");
        // A failure code of 0 for the rating call is expected to show the network-error message;
        // clearing the failures lets the same tap then succeed, which shows the screen stays
        // usable after a failed call.
        server.failures.put("providergiverating", 0);
        home.findViewById(R.id.btnFeedBackDone).performClick();
        waitForFailureShown(home.getString(R.string.msg_network_error));
        server.failures.clear();
        home.findViewById(R.id.btnFeedBackDone).performClick();
        // A successful rating leaves the content frame empty; the rating, review and rated flag
        // then appear on the trip record, and the locally stored trip id is cleared.
        waitFor(() -> content(home) == null);
        assertEquals(4, trip.get("provider_rating").getAsInt());
        assertEquals("Kind rider", trip.get("provider_review").getAsString());
        assertEquals(1, trip.get("is_provider_rated").getAsInt());
        assertNull(PreferenceHelper.getInstance(home).getTripId());
        assertEquals(home.getString(R.string.text_home), text(screen, R.id.tvTitle));
    }

    @Test
    public void zeroRatingIsRefused() {
        signInSeededDriver();
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // Showing the fragment directly, without the invoice step, leaves the rating bar at zero
        // stars.
        home.showFragment(new FeedbackFragment());
        waitFor(() -> content(home) instanceof FeedbackFragment);
        home.findViewById(R.id.btnFeedBackDone).performClick();
        // The prompt toast appears with no progress dialog, and t3's rated flag on the server
        // stays 0, so the zero rating is stopped before any request is sent.
        assertEquals(home.getString(R.string.msg_give_ratting), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.find("trips", "_id", "t3").get("is_provider_rated").getAsInt());
    }
}
