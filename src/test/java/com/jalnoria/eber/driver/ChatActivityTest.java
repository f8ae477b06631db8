/*
 * Tests the chat screen for trip t3. A message written into the Firebase database under the trip
 * id before the screen opens must show as a received row and be marked read. A message typed and
 * sent must add a second row of type 11, unread, whose time shows in local form, and must clear
 * the input. layout measures and lays out the list, because RecyclerView binds rows only in
 * layout. Both the wait and the later checks call it before reading rows.
 */
package com.jalnoria.eber.driver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.jalnoria.eber.driver.adapter.ChatAdapter;
import com.jalnoria.eber.driver.provider.ChatMessage;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the list out, which binds its rows. */
    private static void layout(RecyclerView list) {
        // Width exactly 480 and height at most 2000, enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    @Test
    public void receivedMessageIsMarkedReadAndSentOneShowsItsTime() throws Exception {
        signInSeededDriver();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).setTripId("t3");
        // Stored under the trip id set just above and written before the activity starts. Its type
        // is 10, while the sent message below is expected to have type 11.
        FirebaseDatabase.getInstance().getReference().child("t3").child("r1").setValue(
                new ChatMessage("r1", "I am at the gate", "2026-12-01T10:15:00.000Z", 10, false));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvChat);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // Lays out again on every poll, so the row checked next is bound. The wait also covers the
        // read flag, which changes after the message has loaded.
        waitFor(() -> {
            layout(list);
            return adapter.getItemCount() == 1 && adapter.getItem(0).isIs_read();
        });
        View received = list.getChildAt(0);
        assertEquals(View.GONE, received.findViewById(R.id.llSent).getVisibility());
        assertEquals("I am at the gate", text(received, R.id.tvReceiveMessage));

        ((EditText) activity.findViewById(R.id.etMessage)).setText("Coming");
        activity.findViewById(R.id.btnSend).performClick();
        waitFor(() -> adapter.getItemCount() == 2);
        layout(list);
        ChatMessage sent = adapter.getItem(1);
        assertEquals(11, sent.getType());
        assertFalse(sent.isIs_read());
        // The stored time is an ISO string in UTC. The row shows it in the default zone as
        // "dd-MM-yyyy, HH:mm", so the expected text is parsed as UTC and formatted again locally.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        View row = list.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llSent).getVisibility());
        assertEquals("Coming", text(row, R.id.tvSentMessage));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.US)
                .format(utc.parse(sent.getTime())), text(row, R.id.tvSentTime));
        // The root view is used because the input field sits in the activity, not in the list.
        assertTrue(text(list.getRootView(), R.id.etMessage).isEmpty());
    }
}
