/*
 * Tests the contact-us screen after the splash screen has run its start. The admin email and phone
 * it shows come from that start. Tapping them must start an ACTION_SENDTO mailto intent and an
 * ACTION_DIAL tel intent. When Robolectric checks that some activity can take an intent, no app
 * answers, and a toast says so instead.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.widget.EditText;

import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsActivityTest extends AppTest {

    /** Contact us, opened after a start that stores the admin contact. */
    private static ContactUsActivity contactUs() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen starting its next screen is taken as the sign that its start work is
        // done.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
        return Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    @Test
    public void emailAndPhoneOpenTheEmailAppAndTheDialer() {
        ContactUsActivity activity = contactUs();
        EditText email = (EditText) activity.findViewById(R.id.etAdminEmail);
        EditText phone = (EditText) activity.findViewById(R.id.etAdminPhoneNo);
        assertEquals("support@rides.example", email.getText().toString());
        assertEquals("+15550100", phone.getText().toString());
        email.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@rides.example", mail.getDataString());
        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
    }

    @Test
    public void withoutAnEmailOrPhoneAppAMessageSaysSo() {
        ContactUsActivity activity = contactUs();
        // With checking on, Robolectric throws ActivityNotFoundException for an intent that no
        // registered activity resolves. Both taps therefore take the no-app path.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.etAdminEmail).performClick();
        assertEquals(activity.getString(R.string.text_no_email_app), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.etAdminPhoneNo).performClick();
        assertEquals(activity.getString(R.string.text_no_phone_app), ShadowToast.getTextOfLatestToast());
    }
}
