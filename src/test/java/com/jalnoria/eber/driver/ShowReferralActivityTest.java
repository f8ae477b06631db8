/*
 * Checks that the referral screen, opened for the signed-in driver, shows the driver's code and
 * referral credit, and that the share button starts a chooser whose text holds the code.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.widget.TextView;

import com.jalnoria.eber.driver.session.TripSession;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShowReferralActivityTest extends AppTest {

    @Test
    public void showsCodeAndCreditFromReferralsAndSharesTheCode() {
        signInSeededDriver();
        TripSession.getInstance().clear(); // as a rating leaves it
        ShowReferralActivity activity =
                Robolectric.buildActivity(ShowReferralActivity.class).setup().get();
        // The code is asserted at once, so it must be in place after setup; the credit is only
        // awaited, because it may be filled in after setup returns.
        TextView credit = (TextView) activity.findViewById(R.id.tvUserReferralCradit);
        assertEquals("ASHA42",
                ((TextView) activity.findViewById(R.id.tvUserReferralCode)).getText().toString());
        // p2 applied p1's code: one referral times the bonus of 5
        waitFor(() -> credit.getText().toString().equals("5.0 USD"));

        activity.findViewById(R.id.btnShareReferralCode).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent as its EXTRA_INTENT, and that intent's text is a
        // fixed prefix followed by the code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ride Driver my referral code is ASHA42",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
