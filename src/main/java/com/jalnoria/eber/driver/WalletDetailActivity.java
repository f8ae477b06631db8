/*
 * Shows one wallet transaction passed in the intent under the key BUNDLE. The toolbar title is its
 * status text, the amount and running total are coloured and signed by transaction type, and the
 * creation time is parsed as UTC and shown as separate date and time. An exchange-rate row appears
 * only when the rate differs from 1. onCreate binds the views before loadWalletDetail fills them,
 * and onResume installs the activity as the base class's GPS, network and provider-status
 * listener, which reacts with the shared dialogs and navigation.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.jalnoria.eber.driver.components.MyAppTitleFontTextView;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.WalletTransaction;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class WalletDetailActivity extends BaseActivity {
    private WalletTransaction walletTransaction;

    private MyAppTitleFontTextView totalWalletAmount, amount, currentRate;
    private MyFontTextView  tagCurrentRate, amountTag,
            description, withdrawalId, transactionDate, transactionTime;


    @Override
    protected void onResume() {
        // Set on each resume so broadcasts caught by the base receiver reach this screen's
        // callbacks.
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * Type 1 is shown as an addition in the added colour with a plus sign and the from-currency
     * code; type 2 is shown as a deduction with a minus sign and the to-currency code. Any other
     * type leaves the amount, tag and total views unset. Example: type 2 with wallet amount 50
     * shows "-" followed by priceFormat's rendering of 50 and the to-currency code.
     */
    private void setAmountView(final int amountColorType) {
        switch (amountColorType) {
            case 1:
                amount.setTextColor(ResourcesCompat.getColor(getResources(), R.color
                        .color_app_wallet_added, null));
                amountTag.setText(getResources().getString(R.string.text_added_amount));
                amount.setText("+" +
                        appManager.priceFormat.format(walletTransaction.getWalletAmount()) + " "
                        + walletTransaction.getFromCurrencyCode());
                totalWalletAmount.setText(appManager.priceFormat
                        .format(walletTransaction.getTotalWalletAmount()) + " "
                        + walletTransaction.getFromCurrencyCode());
                break;
            case 2:
                amount.setTextColor(ResourcesCompat.getColor(getResources(), R.color
                        .color_app_wallet_deduct, null));
                amountTag.setText(getResources().getString(R.string.text_deducted_amount));
                amount.setText("-"
                        + appManager.priceFormat.format(walletTransaction.getWalletAmount())
                        + " " + walletTransaction.getToCurrencyCode());
                totalWalletAmount.setText(appManager.priceFormat.format(walletTransaction
                        .getTotalWalletAmount()) + " " + walletTransaction.getToCurrencyCode());
                break;
        }


    }

    /**
     * Maps wallet status codes 1, 2, 3 and 6 to their labels; every other code, such as 4 or 5,
     * yields the literal "NA".
     */
    private String getStatusText(int type) {
        switch (type) {
            case 1:
                return getResources().getString(R.string.text_wallet_status_added_by_admin);
            case 2:
                return getResources().getString(R.string.text_wallet_status_added_by_card);
            case 3:
                return getResources().getString(R.string.text_wallet_status_added_by_referral);
            case 6:
                return getResources().getString(R.string.text_wallet_status_order_profit);
        }
        return "NA";
    }

    private void loadWalletDetail() {
        // Nothing is filled in when the intent carries no extras.
        if (getIntent().getExtras() != null) {
            walletTransaction = getIntent().getExtras()
                    .getParcelable("BUNDLE");
            // showMessage depends on setupToolbar having run earlier in onCreate.
            showMessage(getStatusText(walletTransaction.getWalletStatus()));
            setAmountView(walletTransaction.getTransactionType());
            String id = getResources().getString(R.string.text_id) + " "
                    + walletTransaction.getId();
            withdrawalId.setText(id);
            try {
                // utcDateFormat is shared through the AppDataHelper singleton, so its zone is set
                // to UTC right before each parse. If parsing fails, the date and time views stay
                // blank and only a log entry is written.
                AppDataHelper.getInstance().utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = AppDataHelper.getInstance()
                        .utcDateFormat.parse(walletTransaction.getCreatedAt());
                transactionDate.setText(AppDataHelper.getInstance().dayMonthYearFormat.format(date));
                transactionTime.setText(AppDataHelper.getInstance().timeAmPmFormat.format(date));
            } catch (ParseException e) {
                LogUtils.logError(WalletDetailActivity.class.getName(), e);
            }
            description.setText(walletTransaction.getWalletDescription());
            // A rate of exactly 1 hides the rate row; otherwise the row shows "1" and the
            // to-currency code, then the rate to four decimals and the from-currency code, e.g. a
            // rate of 0.85 becomes 0.8500.
            if (walletTransaction.getCurrentRate() == 1) {
                tagCurrentRate.setVisibility(View.GONE);
                currentRate.setVisibility(View.GONE);
            } else {
                DecimalFormat priceFormat = new DecimalFormat("0.0000");
                tagCurrentRate.setVisibility(View.VISIBLE);
                currentRate.setVisibility(View.VISIBLE);
                currentRate.setText("1" + walletTransaction.getToCurrencyCode() + " (" + priceFormat
                        .format(walletTransaction.getCurrentRate())
                        + walletTransaction.getFromCurrencyCode() + ")");

            }


        }
    }

    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();

        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onApproved() {
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide animation used when this screen was opened from the
        // history list.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound after setupToolbar and before loadWalletDetail, which writes to
        // all of them.
        setContentView(R.layout.activity_wallet_detail);
        setupToolbar();
        totalWalletAmount = (MyAppTitleFontTextView) findViewById(R.id.tvTotalWalletAmount);
        amount = (MyAppTitleFontTextView) findViewById(R.id.tvAmount);
        withdrawalId = (MyFontTextView) findViewById(R.id.tvWithdrawalID);
        transactionDate = (MyFontTextView) findViewById(R.id.tvTransactionDate);
        transactionTime = (MyFontTextView) findViewById(R.id.tvTransactionTime);
        currentRate = (MyAppTitleFontTextView) findViewById(R.id.tvCurrentRate);
        description = (MyFontTextView) findViewById(R.id.tvDescription);
        tagCurrentRate = (MyFontTextView) findViewById(R.id.tvTagCurrentRate);
        amountTag = (MyFontTextView) findViewById(R.id.tvAmountTag);


        loadWalletDetail();
    }
}
