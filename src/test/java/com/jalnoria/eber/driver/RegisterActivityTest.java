/*
 * Tests driver registration. open() builds the screen and fills first name, last name, email and
 * password from the values given; picker() opens the country or city picker dialog and returns its
 * list; register() presses the button. The tests follow a full registration, the country search
 * filter, and the refusals and server rejection that keep the screen open.
 */
package com.jalnoria.eber.driver;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {
    private RegisterActivity activity;

    /** Opens the screen with names, email and password typed in. */
    private void open(String... values) {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The ids line up one for one with open's values, so open needs at least four values, or
        // indexing values throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.etFirstName, R.id.etLastName, R.id.etRegisterEmail,
                R.id.etRegisterPassword};
        for (int i = 0; i < ids.length; i++) {
            type(ids[i], values[i]);
        }
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String error(int id) {
        // getError returns null when no error is set, so calling toString here throws; the tests
        // call error only after a refusal has set one.
        return ((EditText) activity.findViewById(id)).getError().toString();
    }

    private void register() {
        activity.findViewById(R.id.btnRegister).performClick();
    }

    /**
     * Opens the picker of that field once the country list has arrived and answers its list; a
     * second passes first, so two taps on one list are not taken for a double tap.
     */
    private RecyclerView picker(int field) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap is repeated on each poll because a tap made before the country list arrives
        // shows no dialog.
        waitFor(() -> {
            activity.findViewById(field).performClick();
            return ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing();
        });
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcvPicker);
    }

    @Test
    public void registrationStoresTheDriverAndRoutesHome() {
        open("Mira", "Das", "mira@rides.example", "mira1234");
        // The first country and the second city of its list are picked; the server record then
        // holds that city and the country's wallet currency, and its id matches the provider id
        // stored on the device.
        clickRow(picker(R.id.tvCountry), 0);
        clickRow(picker(R.id.tvCity), 1);
        type(R.id.etPhone, "9988776655");
        register();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RefferralApplyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject driver = server.find("providers", "email", "mira@rides.example");
        assertEquals("Pune", driver.get("city").getAsString());
        assertEquals("INR", driver.get("wallet_currency_code").getAsString());
        assertEquals(driver.get("_id").getAsString(),
                PreferenceHelper.getInstance(activity).getProviderId());
        // Counts the server documents whose provider_id equals the new driver's id, which is
        // expected to give one document for each document type.
        int documents = 0;
        for (JsonElement document : server.list("documents")) {
            documents += document.getAsJsonObject().get("provider_id")
                    .equals(driver.get("_id")) ? 1 : 0;
        }
        assertEquals(server.list("document_types").size(), documents);
    }

    @Test
    public void searchFiltersCountriesByPrefixAndKeepsTheListWithoutMatch() {
        open("", "", "", "");
        RecyclerView list = picker(R.id.tvCountry);
        EditText search = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch);
        search.setText("ind");
        // The prefix "ind" leaves two countries; "ix" matches none, and the list is expected to
        // keep those same two entries instead of going empty.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        search.setText("ix");
        // A second request for the same text ends after the box's own one has been applied.
        boolean[] done = {false};
        ((Filterable) list.getAdapter()).getFilter().filter("ix", count -> done[0] = true);
        waitFor(() -> done[0]);
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 1);
        assertEquals("+62", text(R.id.tvCountryCode));
    }

    @Test
    public void refusalsSendNothingAndAKnownEmailShowsItsError() {
        // The empty last name and then the email with no domain are each caught with a field
        // error.
        open("Mira", "", "mira@", "mira1234");
        register();
        assertEquals(activity.getString(R.string.msg_enter_last_name), error(R.id.etLastName));
        type(R.id.etLastName, "Das");
        register();
        assertEquals(activity.getString(R.string.msg_enter_valid_email),
                error(R.id.etRegisterEmail));
        type(R.id.etRegisterEmail, "mira@rides.example");
        clickRow(picker(R.id.tvCountry), 0);
        clickRow(picker(R.id.tvCity), 0);
        // Picking a second country after a city is expected to clear the city, so register shows
        // the select-city toast until a city is picked again from the new country's list.
        clickRow(picker(R.id.tvCountry), 1);
        register();
        assertEquals(activity.getString(R.string.msg_select_city),
                ShadowToast.getTextOfLatestToast());
        clickRow(picker(R.id.tvCity), 0);
        assertEquals("Jakarta", text(R.id.tvCity));
        type(R.id.etPhone, "12345");
        register();
        // "12345" has five digits, below the minimum of nine; "123456789" has exactly nine and
        // passes.
        assertEquals("Please enter a valid mobile number of 9 to 12 digits", error(R.id.etPhone));

        type(R.id.etPhone, "123456789");
        type(R.id.etRegisterEmail, "driver@rides.example");
        // This email belongs to a driver already registered, so the server's 413 message is
        // expected, the provider count stays at 2 and no screen is started.
        register();
        String known = activity.getString(R.string.error_code_413);
        waitFor(() -> known.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.list("providers").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
