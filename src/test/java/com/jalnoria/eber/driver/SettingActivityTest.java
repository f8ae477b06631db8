/*
 * Tests the settings screen of the seeded driver. settings() signs in, lets the splash run, then
 * builds a new settings screen and waits for the spoken-language list; spoken() lays that list out
 * and returns one row's check box, and pickAppLanguage picks an app language from its dialog. The
 * tests cover the heat-map switch surviving a reopen, language picks that restart the app or only
 * close the dialog, and the rules for saving spoken languages.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;

import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /** The settings, opened after a start with the seeded driver's session. */
    private static SettingActivity settings() {
        signInSeededDriver();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash's intent is consumed rather than peeked because settings is built on its own
        // and not from that intent; the wait only lets the splash finish starting first.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The spoken-language adapter is set only after its data loads, so rows read earlier would
        // not exist.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rcvSpeakingLanguage)).getAdapter() != null);
        return activity;
    }

    private static CheckBox spoken(SettingActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvSpeakingLanguage);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // Each row view is itself the CheckBox, so the cast holds only while the row layout is a
        // bare CheckBox.
        return (CheckBox) list.getLayoutManager().findViewByPosition(position);
    }

    private static void pickAppLanguage(SettingActivity activity, int position) {
        activity.findViewById(R.id.tvLanguage).performClick();
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcvLanguage), position);
    }

    @Test
    public void switchIsKeptAndShownOnReturn() {
        ((SwitchCompat) settings().findViewById(R.id.switchHeatMap)).performClick();
        assertTrue(((SwitchCompat) settings().findViewById(R.id.switchHeatMap)).isChecked());
    }

    @Test
    public void anotherAppLanguageRestartsAtTheSplashTheSameOnlyClosesTheDialog() {
        SettingActivity activity = settings();
        // Storing "en" makes row 0 match the current language, so picking it is expected only to
        // close the dialog and start nothing.
        PreferenceHelper.getInstance(activity).setLanguageCode("en");
        pickAppLanguage(activity, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Row 1 stores "es", finishes settings and restarts at the splash; following that restart
        // to the home shows the invoice title in Spanish.
        pickAppLanguage(activity, 1);
        assertEquals("es", PreferenceHelper.getInstance(activity).getLanguageCode());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("Factura", PaymentActivityTest.text(home, R.id.tvTitle));
    }

    @Test
    public void spokenLanguagesAreSavedOnlyWithASelection() {
        SettingActivity activity = settings();
        // The seeded driver speaks only the first listed language; unticking it leaves none, so
        // saving shows an alert asking for at least one.
        assertTrue(spoken(activity, 0).isChecked());
        assertFalse(spoken(activity, 1).isChecked());
        spoken(activity, 0).performClick();
        activity.findViewById(R.id.btnToolBar).performClick();
        assertEquals(activity.getString(R.string.msg_plz_select_at_one_language),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        spoken(activity, 1).performClick();
        spoken(activity, 2).performClick();
        // Failure codes 500 and then 0 show the error-with-code and network-error messages and
        // keep the screen open; once the failures are cleared, saving finishes the screen and the
        // server holds l2 and l3 in list order.
        server.failures.put("update_provider_setting", 500);
        activity.findViewById(R.id.btnToolBar).performClick();
        waitForFailureShown(activity.getString(R.string.text_error) + " 500");
        server.failures.put("update_provider_setting", 0);
        activity.findViewById(R.id.btnToolBar).performClick();
        waitForFailureShown(activity.getString(R.string.msg_network_error));
        server.failures.clear();
        activity.findViewById(R.id.btnToolBar).performClick();
        waitFor(activity::isFinishing);
        assertEquals("[\"l2\",\"l3\"]", server.find("providers", "_id", "p1").get("languages").toString());
        // A fresh screen loads the saved choice, with row 0 now unticked and row 2 ticked.
        SettingActivity again = settings();
        assertFalse(spoken(again, 0).isChecked());
        assertTrue(spoken(again, 2).isChecked());
    }
}
