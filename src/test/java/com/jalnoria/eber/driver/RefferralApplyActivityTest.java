/*
 * Tests the referral screen that a driver reaches after signing in. open() resets p2's server
 * record to the state with no referral, signs in through the form and builds the referral screen
 * from the intent that sign-in started. The tests then apply another driver's code, refuse an
 * empty or unknown code, and cover the back prompt and skipping.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

public class RefferralApplyActivityTest extends AppTest {
    /**
     * Holds p2's live server record, so the assertions see the changes the server makes after each
     * request.
     */
    private JsonObject ravi;

    /** Signs in as p2 with the referral not done and follows the route. */
    private RefferralApplyActivity open() {
        ravi = server.find("providers", "_id", "p2");
        // Setting referral_status to 0 and removing referred_by puts p2 in the state from which
        // sign-in is expected to route to the referral screen, which next() verifies.
        ravi.addProperty("referral_status", 0);
        ravi.remove("referred_by");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.etSignInEmail)).setText("ravi@rides.example");
        ((EditText) signIn.findViewById(R.id.etSignInPassword)).setText("ravi1234");
        signIn.findViewById(R.id.btnSignIn).performClick();
        return Robolectric.buildActivity(RefferralApplyActivity.class,
                next(signIn, RefferralApplyActivity.class)).setup().get();
    }

    private static Intent next(BaseActivity activity, Class<?> expected) {
        // Polls until an activity start is queued, then consumes the intent and fails the test if
        // it names a different class.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void submit(RefferralApplyActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.etReferralCode)).setText(code);
        screen.findViewById(R.id.btnReferralSubmit).performClick();
    }

    @Test
    public void anotherDriversCodeIsRecordedAndRoutesHome() {
        RefferralApplyActivity activity = open();
        // The code is p1's, so applying it records p1 as the referrer and sets the status to 1
        // before the screen moves on to the home.
        submit(activity, "ASHA42");
        next(activity, MainDrawerActivity.class);
        assertEquals("p1", ravi.get("referred_by").getAsString());
        assertEquals(1, ravi.get("referral_status").getAsInt());
    }

    @Test
    public void emptyCodeSendsNothingAndUnknownCodeShowsInvalidAndStays() {
        RefferralApplyActivity activity = open();
        // Comparing the number of shown dialogs before and after proves the empty code is refused
        // with a field error alone, with no progress dialog for a request.
        int dialogs = ShadowDialog.getShownDialogs().size();
        submit(activity, "");
        assertEquals(activity.getString(R.string.enter_referral_code), ((EditText) activity
                .findViewById(R.id.etReferralCode)).getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        submit(activity, "NOPE00");
        // An unknown code reveals the invalid-referral panel while the screen stays put and the
        // record keeps its status of 0 and no referrer.
        waitFor(() -> activity.findViewById(R.id.llInvalidReferral).isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ravi.has("referred_by"));
        assertEquals(0, ravi.get("referral_status").getAsInt());
    }

    @Test
    public void backAsksToExitAndSkipRoutesHomeWithoutReferrer() {
        RefferralApplyActivity activity = open();
        // Back opens a ConfirmDialog instead of closing the screen.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // The first skip fails with code 0 and shows the network-error message; the retry routes
        // home, shows the server's message in an alert, and leaves status 1 with no referrer.
        server.failures.put("apply_provider_referral_code", 0);
        activity.findViewById(R.id.btnReferralSkip).performClick();
        waitForFailureShown(activity.getString(R.string.msg_network_error));
        server.failures.clear();
        activity.findViewById(R.id.btnReferralSkip).performClick();
        next(activity, MainDrawerActivity.class);
        assertEquals("Referral skipped.", shadowOf(getLatestAlertDialog()).getMessage());
        assertEquals(1, ravi.get("referral_status").getAsInt());
        assertFalse(ravi.has("referred_by"));
    }
}
