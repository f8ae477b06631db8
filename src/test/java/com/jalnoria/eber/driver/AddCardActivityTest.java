/*
 * Checks the add-card screen as reached from the payment screen. The add helper fills all three
 * fields and taps add on every call, so each case starts from a full form and differs in one field
 * only. A wrong number, expiry or CVC must leave its message as the error of that field. A valid
 * card must end the screen with RESULT_OK, and once that result is handed back, the payment
 * screen's list must show the new card.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.widget.EditText;

import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddCardActivityTest extends AppTest {

    /**
     * Returns the error of the field whose id is given. "" + turns a null error into the text
     * "null", so a field without an error yields "null" rather than throwing.
     */
    static String add(AddCardActivity activity, String number, String expiry, String cvc, int id) {
        ((EditText) activity.findViewById(R.id.etCardNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.etCardExpiry)).setText(expiry);
        ((EditText) activity.findViewById(R.id.etCardCvc)).setText(cvc);
        activity.findViewById(R.id.btnAddCard).performClick();
        return "" + ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void wrongFieldsAreRefusedAndAnAddedCardIsListed() {
        PaymentActivity payments = PaymentActivityTest.payments();
        payments.findViewById(R.id.btnAddCard).performClick();
        Intent started = shadowOf(payments).getNextStartedActivity();
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class, started)
                .setup().get();
        assertEquals(activity.getString(R.string.msg_enter_valid_card_number),
                add(activity, "424242424242", "12/99", "123", R.id.etCardNumber));
        // One expiry has a month out of range, and the other names a month that has already
        // passed. Each must be refused on the expiry field.
        for (String expiry : new String[]{"13/99", "12/20"}) {
            assertEquals(activity.getString(R.string.msg_enter_valid_expiry),
                    add(activity, "4242424242424", expiry, "123", R.id.etCardExpiry));
        }
        assertEquals(activity.getString(R.string.msg_enter_valid_cvc),
                add(activity, "4242424242424", "12/99", "12", R.id.etCardCvc));

        // A valid card. The id argument only chooses which error is read, and the return value is
        // ignored here.
        add(activity, "5105105105105100", "12/99", "123", R.id.etCardNumber);
        waitFor(activity::isFinishing);
        assertEquals(AddCardActivity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric does not deliver the result by itself, so the test passes it on. The payment
        // list must then hold the seeded cards plus the new one, each shown by its last four
        // digits.
        shadowOf(payments).receiveResult(started, AddCardActivity.RESULT_OK, null);
        waitFor(() -> PaymentActivityTest.cards(payments).equals("****4242✓ ****5555 ****5100"));
    }
}
