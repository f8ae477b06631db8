/*
 * Exercises the payment screen against the test server. payments() signs in and waits until the
 * wallet amount has loaded. The static helpers lay out the card list, render it as card numbers
 * with a tick on the selected card, delete the first card through its confirmation, and type and
 * submit a wallet amount; SettingActivityTest reuses text. The tests cover the listed cards and
 * wallet, choosing a default card, deleting cards and wallet top-ups, including refused input,
 * server errors and the no-card case.
 */
package com.jalnoria.eber.driver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class PaymentActivityTest extends AppTest {

    static PaymentActivity payments() {
        signInSeededDriver();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The wallet label stays empty until the screen's data arrives, so waiting for any text
        // keeps later reads of the card rows from running before they load.
        waitFor(() -> text(activity, R.id.tvWalletAmount).length() > 0);
        return activity;
    }

    static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(PaymentActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 480 by 2000 layout makes the
        // layout manager create row views; findViewByPosition returns null past the last row,
        // which is what ends the loop in cards().
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String cards(PaymentActivity activity) {
        String cards = "";
        // Each row adds its number, then "✓ " when it is selected or a space otherwise, and trim
        // drops the final space; two cards with the first selected give "****4242✓ ****5555".
        for (int i = 0; row(activity, i) != null; i++) {
            cards += ((TextView) row(activity, i).findViewById(R.id.tvCardNo)).getText()
                    + (row(activity, i).findViewById(R.id.ivSelected).isShown() ? "✓ " : " ");
        }
        return cards.trim();
    }

    static void delete(PaymentActivity activity) {
        row(activity, 0).findViewById(R.id.ivDelete).performClick();
        // The delete icon only opens a confirmation; its positive button is what sends the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
    }

    static void submit(PaymentActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.etWalletAmount)).setText(amount);
        activity.findViewById(R.id.tvSubmitWalletAmount).performClick();
    }

    @Test
    public void cardsGatewayAndWalletShownOrACardAskedFor() {
        PaymentActivity activity = payments();
        assertEquals("****4242✓ ****5555", cards(activity));
        assertEquals("Stripe", ((Spinner) activity.findViewById(R.id.spinnerPaymentGateWay))
                .getSelectedItem());
        assertEquals("25.00 USD", text(activity, R.id.tvWalletAmount));

        // Emptying the server's cards before building a second screen gives the no-card state: the
        // empty label shows and a top-up is refused on the device with the add-a-card toast.
        server.state.add("cards", new JsonArray());
        PaymentActivity empty = payments();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoItem).getVisibility());
        empty.findViewById(R.id.tvSubmitWalletAmount).performClick();
        submit(empty, "10");
        assertEquals(empty.getString(R.string.msg_plz_add_credit_card), getTextOfLatestToast());
    }

    @Test
    public void tappedCardBecomesTheDefault() {
        PaymentActivity activity = payments();
        clickRow((RecyclerView) activity.findViewById(R.id.card_recycler_view), 1);
        // Tapping the second row moves the tick to "****5555" once the server answers, and card2's
        // record gets is_default 1.
        waitFor(() -> cards(activity).equals("****4242 ****5555✓"));
        assertEquals(1, server.find("cards", "_id", "card2").get("is_default").getAsInt());

        // Failure code 500 is expected to show the error text followed by " 500"; then p1's token
        // is changed on the server, so the next request carries a token the server no longer holds
        // and the 405 message is expected; after both failures card2 is still the selected card.
        server.failures.put("card_selection", 500);
        clickRow((RecyclerView) activity.findViewById(R.id.card_recycler_view), 0);
        waitForFailureShown(activity.getString(R.string.text_error) + " 500");
        server.failures.clear();
        server.find("providers", "_id", "p1").addProperty("token", "signed-in-elsewhere");
        clickRow((RecyclerView) activity.findViewById(R.id.card_recycler_view), 0);
        waitForFailureShown(activity.getString(R.string.error_code_405));
        assertEquals("****4242 ****5555✓", cards(activity));
    }

    @Test
    public void deleteReDefaultsOrShowsPaymentPending() {
        PaymentActivity activity = payments();
        delete(activity);
        waitFor(() -> cards(activity).equals("****5555✓"));

        // With p1's wallet set to -5, the next delete ends in a ConfirmDialog titled with the
        // payment-pending text.
        server.find("providers", "_id", "p1").addProperty("wallet", -5);
        delete(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(activity.getString(R.string.text_payment_pending), ((TextView)
                ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle)).getText() + "");
    }

    @Test
    public void wrongAmountsRefusedAndAGoodOneAdded() {
        PaymentActivity activity = payments();
        activity.findViewById(R.id.tvSubmitWalletAmount).performClick();
        // An empty amount, zero and non-numeric text each get the same valid-amount toast.
        for (String amount : new String[]{"", "0", "ten"}) {
            submit(activity, amount);
            assertEquals(activity.getString(R.string.msg_plz_enter_valid), getTextOfLatestToast());
        }
        server.failures.put("add_wallet_amount", 0);
        submit(activity, "10");
        waitForFailureShown(activity.getString(R.string.msg_network_error));
        server.failures.clear();
        submit(activity, "10");
        // The seeded wallet of 25.00 plus the top-up of 10 gives 35.00, and the server's second
        // wallet-history entry records a total of 35.
        waitFor(() -> text(activity, R.id.tvWalletAmount).equals("35.00 USD"));
        assertEquals(35, server.list("wallet_history").get(1).getAsJsonObject()
                .get("total_wallet_amount").getAsInt());

        // Here the cards are emptied only on the server, so the screen still holds its list, sends
        // the top-up and shows the server's 466 error; the history staying at two entries shows
        // nothing was added.
        server.state.add("cards", new JsonArray());
        activity.findViewById(R.id.tvSubmitWalletAmount).performClick();
        submit(activity, "10");
        waitFor(() -> activity.getString(R.string.error_code_466).equals(getTextOfLatestToast()));
        assertEquals(2, server.list("wallet_history").size());
    }
}
