/*
 * Types an email and password into the sign-in screen and clicks the button, then checks the
 * routing, the stored session values and the error paths against the server's p1 provider record.
 */
package com.jalnoria.eber.driver;

import android.widget.EditText;

import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTest {

    /**
     * Each call builds a fresh activity, so every attempt starts with empty fields and its own
     * queue of started activities.
     */
    private SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSignInEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etSignInPassword)).setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheSessionAndRoutesHome() {
        SignInActivity activity = signIn("driver@rides.example", "secret123");
        // Sign-in completes asynchronously, so the test waits for a queued start; peek leaves the
        // intent in place for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainDrawerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceHelper preferences = PreferenceHelper.getInstance(activity);
        assertEquals("p1", preferences.getProviderId());
        // The stored token must differ from the seeded "p1-session" and equal the one now on the
        // server's p1 record, so a successful sign-in replaces the token instead of reusing the
        // old one.
        assertNotEquals("p1-session", preferences.getSessionToken());
        assertEquals(server.find("providers", "_id", "p1").get("token").getAsString(),
                preferences.getSessionToken());
    }

    @Test
    public void wrongPasswordShowsItsErrorAndEmptyFieldSendsNothing() {
        SignInActivity activity = signIn("driver@rides.example", "wrong");
        // A wrong password ends in a toast with the string for error 412, and no screen is
        // started.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_code_412), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty password is stopped in the form by an error on the field, and p1's token on the
        // server stays at its seeded value.
        SignInActivity empty = signIn("driver@rides.example", "");
        EditText password = (EditText) empty.findViewById(R.id.etSignInPassword);
        assertEquals(empty.getString(R.string.msg_enter_password), password.getError().toString());
        assertEquals("p1-session", server.find("providers", "_id", "p1").get("token").getAsString());
    }
}
