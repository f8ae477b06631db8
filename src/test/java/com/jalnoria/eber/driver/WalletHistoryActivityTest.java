/*
 * Checks that the wallet history screen shows the network-error message when its request fails,
 * and that once the request succeeds, tapping the single entry opens a detail screen filled from
 * that entry.
 */
package com.jalnoria.eber.driver;

import android.support.v7.widget.RecyclerView;

import com.safari.provider.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jalnoria.eber.driver.PaymentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WalletHistoryActivityTest extends AppTest {

    @Test
    public void tappedEntryOpensItsDetail() {
        signInSeededDriver();
        server.failures.put("get_wallet_history", 0);
        WalletHistoryActivity failed = Robolectric.buildActivity(WalletHistoryActivity.class)
                .setup().get();
        waitForFailureShown(failed.getString(R.string.msg_network_error));
        server.failures.clear();
        // A second activity is built after the failure entry is cleared, so its request succeeds
        // and the list fills with the one entry.
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class)
                .setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rcvWalletData);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        // The detail activity is built from the intent that the history screen started, so what it
        // shows depends only on what the tapped row put into that intent.
        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(WalletDetailActivity.class.getName(),
                detail.getIntent().getComponent().getClassName());
        // The detail shows a signed amount with two decimals and the currency, a title for a card
        // top-up, the ID with a prefix and a day, month and year date.
        assertEquals("+25.00 USD", text(detail, R.id.tvAmount));
        assertEquals(detail.getString(R.string.text_wallet_status_added_by_card),
                text(detail, R.id.tvTitle));
        assertEquals("ID W1", text(detail, R.id.tvWithdrawalID));
        assertEquals("01 Dec 2026", text(detail, R.id.tvTransactionDate));
        assertEquals("Added by card", text(detail, R.id.tvDescription));
    }
}
