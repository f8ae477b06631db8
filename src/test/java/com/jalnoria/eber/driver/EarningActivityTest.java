/*
 * Tests the earnings screen for the seeded driver. openToday signs the driver in and opens the
 * screen on today, and waits until the total is filled. rows binds each list item into a fresh
 * holder and joins its texts with '|', so every row is compared, including rows that would be
 * off-screen. Today's seed has three trips. The sums are worked out from them: fares 12.65 + 16.83
 * + 6.91 = 36.39, earnings 10 + 13.50 + 5.50 = 29.00, card only for #102 at 16.83, cash 36.39 -
 * 16.83 = 19.56, 7.5 + 11 + 4.2 = 22.70 km and 18 + 25 + 12 = 55 mins.
 */
package com.jalnoria.eber.driver;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoria.eber.driver.utils.DialogUtils;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarningActivityTest extends AppTest {

    /**
     * Set by openToday and read by text and rows, so every test calls openToday first.
     */
    private EarningActivity activity;

    /** Opens the screen on today and waits for its figures. */
    private void openToday() {
        signInSeededDriver();
        activity = Robolectric.buildActivity(EarningActivity.class).setup().get();
        waitFor(() -> text(R.id.tvTripTotal).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every row the list's adapter binds, row by row. */
    private List<String> rows(int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is used for every position, so each row is built from the same layout.
            // Binding without layout reaches all positions.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            collect(holder.itemView, row);
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Collects in depth-first child order. Visibility is not checked, so hidden texts are included
     * and each one ends with '|'.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Uses the app's own suffix helper, so the checks on this line test the rest of the format.
     * dayOfMonthSuffixes tests the helper itself.
     */
    private static String dateText(Calendar day) {
        return DialogUtils.getDayOfMonthSuffix(day.get(Calendar.DATE)) + " "
                + day.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " "
                + day.get(Calendar.YEAR);
    }

    @Test
    public void todayShowsTheSumsOfTodaysTrips() {
        openToday();
        assertEquals("Earnings", activity.titleText.getText().toString());
        assertEquals(dateText(Calendar.getInstance()), text(R.id.tvTripDate));
        assertEquals("$36.39", text(R.id.tvTripTotal));
        assertEquals(Arrays.asList("Total fares|$36.39|Tax|$3.49|Your earning|$29.00|",
                "Cash|$19.56|Card|$16.83|"), rows(R.id.rcvOrderEarning));
        assertEquals(Arrays.asList("3|Trips|", "22.70 km|Distance|", "55 mins|Time|"),
                rows(R.id.rcvProviderAnalytic));
        assertEquals(Arrays.asList(
                "#101 Maya Singh\n08:30 AM, 7.50 km, 18 mins|$12.65\nYour earning $10.00|",
                "#102 Omar Haddad\n11:05 AM, 11.00 km, 25 mins|$16.83\nYour earning $13.50|",
                "#103 Lena Berg\n02:20 PM, 4.20 km, 12 mins|$6.91\nYour earning $5.50|"),
                rows(R.id.rcvOrders));
    }

    @Test
    public void aPickedDayReplacesTheFiguresAndAFutureDayIsRefused() {
        openToday();
        activity.findViewById(R.id.tvTripDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three days back, the seed has a single trip of 20.24, all paid in cash.
        waitFor(() -> text(R.id.tvTripTotal).equals("$20.24"));
        assertEquals(dateText(day), text(R.id.tvTripDate));
        assertEquals(Arrays.asList("Total fares|$20.24|Tax|$1.84|Your earning|$16.00|",
                "Cash|$20.24|Card|$0.00|"), rows(R.id.rcvOrderEarning));
        assertEquals("1|Trips|", rows(R.id.rcvProviderAnalytic).get(0));
        assertEquals(1, rows(R.id.rcvOrders).size());

        // The picker keeps future days out; a server whose day is behind refuses them too.
        day.add(Calendar.DATE, 5);
        // Calling the listener directly gets past the picker's limit. Three days back plus 5 is
        // two days ahead, which the server refuses: the data block hides and the server's message
        // shows.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        waitFor(() -> activity.findViewById(R.id.llData).getVisibility() == View.GONE);
        assertEquals("Please choose today or a past day.", ShadowToast.getTextOfLatestToast());

        // A failure of 500 must show the error text followed by " 500", and 0 must show the
        // network-error text. Each tap resends the day held in the picker.
        for (int failure : new int[]{500, 0}) {
            server.failures.put("get_provider_daily_earning_detail", failure);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForFailureShown(failure == 0 ? activity.getString(R.string.msg_network_error)
                    : activity.getString(R.string.text_error) + " 500");
        }
    }

    @Test
    public void dayOfMonthSuffixes() {
        // 11 takes "th" although it ends in 1, while 22 takes "nd".
        String[] expected = {"1st", "2nd", "3rd", "11th", "22nd"};
        int[] days = {1, 2, 3, 11, 22};
        for (int i = 0; i < days.length; i++) {
            assertEquals(expected[i], DialogUtils.getDayOfMonthSuffix(days[i]));
        }
    }
}
