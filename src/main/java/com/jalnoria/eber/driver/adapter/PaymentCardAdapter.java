/*
 * Lists saved payment cards and leaves selection and deletion to a subclass through two abstract
 * callbacks. Each row shows the last four digits behind asterisks and a check image when the
 * card's isDefault flag is 1. Taps on the card area and on the delete icon are routed by view id
 * inside the holder. The holder passes its current adapter position to onCardSelected or
 * onCardDeleted. The constructor also initializes the shared AppDataHelper with the activity.
 */
package com.jalnoria.eber.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.eber.driver.PaymentActivity;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.Card;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import java.util.ArrayList;

public abstract class PaymentCardAdapter extends RecyclerView.Adapter {
    private ArrayList<Card> cards;
    private PaymentActivity activity;
    private AppDataHelper appSession;

    public PaymentCardAdapter(PaymentActivity activity, ArrayList<Card> cards) {
        this.cards = cards;
        this.activity = activity;
        appSession = AppDataHelper.getInstance();
        // Runs on every construction, re-initializing the shared helper with this activity.
        appSession.init(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createCardViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }


    public CardViewHolder createCardViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_payment_card_list, parent, false);
        return new CardViewHolder(view);
    }

    public void bindCard(CardViewHolder holder, final int position) {
        Card card = cards.get(position);
        String cardNo = card.getLastFour();
        LogUtils.log("cardNo", cardNo + " " + card.getCardType().toUpperCase());
        // Four asterisks are prefixed to the stored digits, so "4242" shows as "****4242".
        holder.tvCardNo.setText("****" + cardNo);
        holder.llCreditCard.setVisibility(View.VISIBLE);
        // Only a flag of exactly 1 shows the check; any other value hides it, which also clears it
        // on recycled rows.
        if (card.getIsDefault() == 1) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    protected class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCardNo;
        LinearLayout llCreditCard;
        ImageView ivSelected;
        ImageView ivDelete;

        public CardViewHolder(View itemView) {
            super(itemView);
            tvCardNo = (TextView) itemView.findViewById(R.id.tvCardNo);
            llCreditCard = (LinearLayout) itemView.findViewById(R.id.llCreditCard);
            llCreditCard.setOnClickListener(this);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            ivSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both clickable views share this listener, so the view id decides which callback
            // runs.
            switch (view.getId()) {
                case R.id.llCreditCard:
                    // The position is read at click time rather than captured at bind time, so
                    // items inserted or removed since binding do not misroute the tap. During a
                    // layout change it can be RecyclerView.NO_POSITION (-1), which is passed on
                    // unchanged.
                    onCardSelected(getAdapterPosition());
                    break;
                case R.id.ivDelete:
                    onCardDeleted(getAdapterPosition());
                    break;
            }

        }
    }

    /**
     * Subclasses receive the tapped position and own the deletion and default-selection logic.
     */
    public abstract void onCardDeleted(int position);
    public abstract void onCardSelected(int position);
}
