/*
 * Binds wallet transactions to rows showing the description, a signed amount with a currency code,
 * and the creation date. The transaction type decides the sign, the colour and which currency code
 * is shown. The date is parsed with the shared helper's UTC format and printed as day, month and
 * year.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.WalletTransaction;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Lists wallet transactions: description, date, and the amount, added (type 1) in green with a
 * plus or deducted in red with a minus.
 */
public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.WalletViewHolder> {
    private final Context context;
    private final ArrayList<WalletTransaction> transactions;
    /**
     * Shared helper instance that supplies the price and date formats.
     */
    private final AppDataHelper appManager = AppDataHelper.getInstance();

    public WalletHistoryAdapter(Context context, ArrayList<WalletTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_wallet_history, parent, false));
    }

    @Override
    public void onBindViewHolder(WalletViewHolder holder, int position) {
        WalletTransaction transaction = transactions.get(position);
        // Only type 1 counts as added; every other type value is shown as a deduction.
        boolean isAdded = transaction.getTransactionType() == 1;
        holder.tvWalletDescription.setText(transaction.getWalletDescription());
        // An added amount shows its from-currency code and a deduction its to-currency code; for
        // example type 1 with amount 50 prints "+", then 50 in the helper's price format, a space
        // and the from code.
        holder.tvWalletAmount.setText((isAdded ? "+" : "-")
                + appManager.priceFormat.format(transaction.getWalletAmount()) + " "
                + (isAdded ? transaction.getFromCurrencyCode() : transaction.getToCurrencyCode()));
        // The colour is set in both branches on every bind, so a recycled row never keeps the
        // other sign's colour; a null theme resolves it without theme attributes.
        holder.tvWalletAmount.setTextColor(ResourcesCompat.getColor(context.getResources(),
                isAdded ? R.color.color_app_wallet_added : R.color.color_app_wallet_deduct, null));
        try {
            // A date that fails to parse is logged, and the date view keeps whatever it held
            // before this bind.
            holder.tvWalletDate.setText(appManager.dayMonthYearFormat
                    .format(appManager.utcDateFormat.parse(transaction.getCreatedAt())));
        } catch (ParseException e) {
            LogUtils.logError(WalletHistoryAdapter.class.getSimpleName(), e);
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    static class WalletViewHolder extends RecyclerView.ViewHolder {
        TextView tvWalletDescription, tvWalletAmount, tvWalletDate;

        WalletViewHolder(View itemView) {
            super(itemView);
            tvWalletDescription = (TextView) itemView.findViewById(R.id.tvWalletDescription);
            tvWalletAmount = (TextView) itemView.findViewById(R.id.tvWalletAmount);
            tvWalletDate = (TextView) itemView.findViewById(R.id.tvWalletDate);
        }
    }
}
