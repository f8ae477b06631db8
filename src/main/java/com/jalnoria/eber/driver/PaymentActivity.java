/*
 * Shows the provider's saved payment cards and wallet balance, and lets them top up the wallet,
 * choose a default card, delete a card, add a card or open the wallet history. onCreate binds the
 * views, creates the shared cards list, wires the card adapter and gateway spinner, and then calls
 * loadCards to fill both lists and the balance from the server. The cards list backs the adapter
 * and is changed in place by loadCards, deleteCard and the default-card response. selectedIndex
 * and selectedCard carry the selection between adapter callbacks, server responses and the top-up
 * button. Each request method shows a progress dialog before it enqueues its Retrofit call.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalnoria.eber.driver.adapter.PaymentCardAdapter;
import com.jalnoria.eber.driver.adapter.PaymentListAdapter;
import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.components.MyTitleFontTextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.provider.Card;
import com.jalnoria.eber.driver.provider.GatewayItem;
import com.jalnoria.eber.driver.response.CardsResponse;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.response.WalletBalanceResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {

    private MyFontTextView walletAmountText;
    private MyFontButton addCardButton;
    private MyTitleFontTextView noItemText;
    private MyFontEdittextView walletAmountInput;
    private MyFontTextView submitWalletText;
    private MyFontButton walletHistoryButton;
    private RecyclerView cardRecyclerView;
    private Spinner gatewaySpinner;
    private LinearLayout submitWalletLayout;
    private LinearLayout addButtonLayout;
    /**
     * When true, a successful default-card selection ends with onBackPressed; it starts false and
     * is only read in selectDefaultCard.
     */
    private boolean returnAfterDelete = false;
    /**
     * Created once in onCreate and handed to PaymentCardAdapter; the methods here change it with
     * clear, addAll and remove and then notify the adapter, rather than assigning a new list.
     */
    private ArrayList<Card> cards;
    private PaymentCardAdapter cardAdapter;
    private PaymentListAdapter gatewayAdapter;
    /**
     * Filled from the cards response in loadCards and shown by gatewayAdapter in the spinner.
     */
    private ArrayList<GatewayItem> gatewayItems;
    /**
     * Reference to the highlighted card; it stays null until loadCards finds a card flagged as
     * default, and it is reset to null when that card is deleted. A wallet top-up is refused while
     * it is null.
     */
    private Card selectedCard;
    /**
     * Position that selectDefaultCard's success handler marks as default. It must be set before
     * that request is sent: onCardSelected sets it to the tapped row, and deleteCard resets it to
     * 0.
     */
    private int selectedIndex = 0;
    private LinearLayoutManager layoutManager;

    /**
     * Shown when a delete request fails with error code 464. The positive button dismisses and
     * re-highlights the card at the position stored in preferenceHelper; the negative button only
     * dismisses.
     */
    private void showPaymentPendingDialog() {
        new ConfirmDialog(PaymentActivity.this, getResources()
                .getString(R.string.text_payment_pending),
                getResources().getString(
                        R.string.error_code_464), getResources()
                .getString(R.string.text_email), getResources()
                .getString(R.string.text_cancel)) {
            @Override
            public void onPositiveClick() {
                dismiss();
                // selectCard indexes cards directly, so the stored position has to be inside the
                // current list or ArrayList.get throws.
                selectCard(preferenceHelper.getSelectedCardPosition());
            }

            @Override
            public void onNegativeClick() {
                dismiss();
            }
        }.show();
    }

    /**
     * Starts with an empty gateway list that loadCards fills later; both selection callbacks have
     * empty bodies.
     */
    private void setupGatewaySpinner() {
        gatewayItems = new ArrayList<>();
        gatewayAdapter = new PaymentListAdapter(this, gatewayItems);
        gatewaySpinner.setAdapter(gatewayAdapter);
        gatewaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void openWalletHistory() {
        Intent i = new Intent(this, WalletHistoryActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Sends the amount, card id and payment token in one JSON body. On success it writes the
     * returned balance as the formatted wallet value, a space and the currency code, closes the
     * input mode and toasts the server message. On an unsuccessful body it toasts the error code.
     * A network failure logs and toasts a generic error.
     */
    private void submitWalletAmount(double amount, String paymentToken, final String cardId) {
        DialogUtils.showProgressDialog(this,
                "", false, null);

        final JSONObject parameter = new JSONObject();
        try {
            parameter.put("type", 11);
            parameter.put("wallet", amount);
            parameter.put("card_id", cardId);
            parameter.put("payment_token", paymentToken);
            parameter.put("user_id", preferenceHelper.getProviderId());
            parameter.put("token", preferenceHelper.getSessionToken());

            Call<WalletBalanceResponse> call = ApiClient.getRetrofit().create(ApiService.class)
                    .addWalletAmount(ApiClient.createJsonBody(parameter));

            call.enqueue(new Callback<WalletBalanceResponse>() {

                @Override
                public void onResponse(Call<WalletBalanceResponse> call, Response<WalletBalanceResponse> response) {
                    // The body is read only after appManager.checkApiResult accepts the response.
                    if (appManager.checkApiResult(response)) {
                        WalletBalanceResponse walletBalanceResponse = response.body();
                        if (walletBalanceResponse.getSuccess()) {
                            DialogUtils.dismissProgressDialog();

                            // For example, if the formatter gives "12.50" and the currency code is
                            // "USD", the label reads "12.50 USD".
                            walletAmountText.setText(appManager.twoDigitDecimalFormat
                                    .format(response.body()
                                            .getWallet()) + " "
                                    + response.body()
                                    .getWalletCurrencyCode());

                            toggleWalletInput(false);
                            DialogUtils.showToast(response.body()
                                    .getMessage(), PaymentActivity.this);
                        } else {
                            DialogUtils.dismissProgressDialog();

                            DialogUtils.showToast(
                                    response.body()
                                            .getErrorCode(),
                                    PaymentActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<WalletBalanceResponse> call, Throwable t) {
                    LogUtils.logError(PaymentActivity.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), PaymentActivity.this);
                }
            });
        } catch (JSONException e) {
            LogUtils.logError("ViewPaymentActivity", e);
        }
    }

    /**
     * Deletes the card at the given adapter position on the server, then mirrors the change
     * locally. If the deleted card was the default and others remain, the card now at index 0 is
     * made the new default. For example, with [A(default), B, C], deleting position 0 leaves [B,
     * C] and sends B's id to selectDefaultCard.
     */
    private void deleteCard(final int position) {

        DialogUtils.showProgressDialog(this, getResources()
                .getString(R.string.msg_waiting_for_delete_card), false, null);

        final JSONObject parameter = new JSONObject();
        try {

            parameter.put("type", 11);
            // The card is looked up by position when the request is built, and again in the
            // response handler.
            parameter.put("card_id", cards.get(position).getId());
            parameter.put("token", preferenceHelper.getSessionToken());
            parameter.put("user_id", preferenceHelper.getProviderId());

            Call<ProviderStatusResponse> call = ApiClient.getRetrofit().create(ApiService.class).deleteCard(ApiClient.createJsonBody(parameter));
            call.enqueue(new Callback<ProviderStatusResponse>() {
                @Override
                public void onResponse(Call<ProviderStatusResponse> call, Response<ProviderStatusResponse> response) {
                    if (appManager.checkApiResult(response)) {
                        if (response.body().getSuccess()) {
                            // The default flag is read before removal, because the card is no
                            // longer in the list afterwards.
                            boolean isDefaultCard = cards.get(position).getIsDefault() == 1;
                            // remove returns the removed element, and == compares references, so
                            // the selection is cleared only if that exact object was highlighted.
                            if (cards.remove(position) == selectedCard) {
                                selectedCard = null;
                            }
                            cardAdapter.notifyItemRemoved(position);
                            // When the last card is removed, this hides the list and shows the
                            // empty text.
                            toggleEmptyView(!cards.isEmpty());
                            DialogUtils.dismissProgressDialog();
                            if (isDefaultCard) {
                                if (!cards.isEmpty()) {
                                    // selectedIndex must point at the new default before the
                                    // request, since the success handler marks
                                    // cards.get(selectedIndex).
                                    selectedIndex = 0;
                                    selectDefaultCard(cards.get(selectedIndex).getId());
                                }
                            }
                        } else {
                            DialogUtils.dismissProgressDialog();
                            // Error 464 gets a dialog; any other error code is shown as a toast.
                            if (response.body().getErrorCode() == 464) {
                                showPaymentPendingDialog();
                            } else {
                                DialogUtils.showToast(response.body().getErrorCode(), PaymentActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                    LogUtils.logError(PaymentActivity.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), PaymentActivity.this);
                }
            });
        } catch (JSONException e) {
            LogUtils.logError("ViewPaymentActivity", e);
        }
    }

    /**
     * Stores the card at index as the selection and redraws every row, because both the old and
     * the new highlighted rows may change.
     */
    private void selectCard(int index) {
        selectedCard = cards.get(index);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before deleting. deleteCard runs before dismiss, so its progress
     * dialog is already showing when the confirmation closes.
     */
    private void confirmDeleteCard(final int position) {
        new ConfirmDialog(PaymentActivity.this,
                getResources().getString(R.string.text_delete_card),
                getResources().getString(R.string.msg_are_you_sure),
                getResources().getString(R.string.text_ok),
                getResources().getString(R.string.text_cancel)) {

            // action performs when user press ok button
            @Override
            public void onPositiveClick() {
                // calling service to delete selected card
                deleteCard(position);
                dismiss();
            }

            // action performs when user press cancel button
            @Override
            public void onNegativeClick() {
                dismiss();
            }
        }.show();
    }

    /**
     * The server receives cardId, but the local update marks cards.get(selectedIndex). Callers
     * therefore pass the id of the card at selectedIndex, so that both refer to the same card.
     */
    private void selectDefaultCard(String cardId) {
        DialogUtils.showProgressDialog(this, getResources()
                .getString(R.string.msg_loading), false, null);

        final JSONObject parameter = new JSONObject();
        try {
            parameter.put("type", 11);
            parameter.put("user_id", preferenceHelper.getProviderId());
            parameter.put("card_id", cardId);
            parameter.put("token", preferenceHelper.getSessionToken());

            Call<ProviderStatusResponse> call = ApiClient.getRetrofit()
                    .create(ApiService.class)
                    .selectCard(ApiClient.createJsonBody(parameter));
            call.enqueue(new Callback<ProviderStatusResponse>() {
                @Override
                public void onResponse(Call<ProviderStatusResponse> call, Response<ProviderStatusResponse> response) {
                    if (appManager.checkApiResult(response)) {
                        if (!response.body().getSuccess()) {
                            DialogUtils.showToast(
                                    response.body().getErrorCode(),
                                    PaymentActivity.this);
                        } else {
                            // Only one card may carry the default flag, so every flag is cleared
                            // before the chosen one is set.
                            for (Card card : cards) {
                                card.setIsDefault(0);
                            }
                            cards.get(selectedIndex).setIsDefault(1);

                            selectCard(selectedIndex);
                            // onBackPressed only closes the wallet input if it is open, so this
                            // leaves the screen only when the input is hidden.
                            if (returnAfterDelete) {
                                onBackPressed();
                            }
                        }
                    }
                    // The progress dialog is dismissed here whether or not checkApiResult accepted
                    // the response.
                    DialogUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                    LogUtils.logError(PaymentActivity.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), PaymentActivity.this);
                }
            });
        } catch (JSONException e) {
            LogUtils.logError("ViewPaymentActivity", e);
        }
    }

    /**
     * The empty text and the list are always given opposite visibilities.
     */
    private void toggleEmptyView(boolean hasCards) {
        if (hasCards) {
            noItemText.setVisibility(View.GONE);
            cardRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.VISIBLE);
            cardRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the cards and gateways with the server's lists, shows the wallet balance and
     * highlights the first card whose isDefault is 1. For example, with flags [0, 1, 1] it selects
     * index 1 and stops there. If no card is flagged, selectedCard is left as it was, and
     * selectedIndex is never changed here.
     */
    private void loadCards() {
        DialogUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_getting_credit_cards), false, null);
        final JSONObject parameter = new JSONObject();
        try {
            parameter.put("type", 11);
            parameter.put("user_id", preferenceHelper.getProviderId());
            parameter.put("token", preferenceHelper.getSessionToken());

            Call<CardsResponse> call = ApiClient.getRetrofit()
                    .create(ApiService.class)
                    .getCards(ApiClient.createJsonBody(parameter));

            call.enqueue(new Callback<CardsResponse>() {
                @Override
                public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
                    if (appManager.checkApiResult(response)) {
                        CardsResponse cardsResponse = response.body();
                        if (cardsResponse.getSuccess()) {
                            // The list is cleared and refilled rather than replaced, so the
                            // adapter keeps the same list object.
                            cards.clear();
                            cards.addAll(cardsResponse.getCard());
                            cardAdapter.notifyDataSetChanged();
                            gatewayItems.clear();
                            gatewayItems.addAll(cardsResponse.getPaymentGateway());
                            gatewayAdapter.notifyDataSetChanged();
                            String balance = appManager.twoDigitDecimalFormat.format(cardsResponse.getWallet()) + " " + cardsResponse.getWalletCurrencyCode();
                            walletAmountText.setText(balance);
                            int cardNumbers = cards.size();
                            if (cardNumbers > 0) {
                                toggleEmptyView(true);
                                // select the card marked as default
                                for (int i = 0; i < cardNumbers; i++) {
                                    if (1 == cards.get(i).getIsDefault()) {
                                        selectCard(i);
                                        break;
                                    }
                                }
                            } else {
                                toggleEmptyView(false);
                            }
                        }
                        // The dialog is dismissed after checkApiResult passes, whether or not the
                        // body reports success.
                        DialogUtils.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<CardsResponse> call, Throwable t) {
                    LogUtils.logError(PaymentActivity.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), PaymentActivity.this);
                }
            });
        } catch (JSONException e) {
            LogUtils.logError("ViewPaymentActivity", e);
        }
    }

    /**
     * Switches the wallet area between showing the balance and showing the amount input. The same
     * tvSubmitWalletAmount view is relabelled "submit" or "add", and onClick and onBackPressed use
     * the visibility of submitWalletLayout to tell which mode is active.
     */
    private void toggleWalletInput(boolean showInput) {
        if (showInput) {
            submitWalletLayout.setVisibility(View.VISIBLE);
            // Clearing the field means each top-up starts from an empty amount.
            walletAmountInput.getText().clear();
            walletAmountInput.requestFocus();
            walletAmountText.setVisibility(View.GONE);
            submitWalletText.setText(R.string.text_submit);
        } else {
            submitWalletLayout.setVisibility(View.GONE);
            walletAmountText.setVisibility(View.VISIBLE);
            submitWalletText.setText(R.string.text_add);
        }
    }

    /**
     * Must run after cards is created in onCreate, because the adapter is built with that list. A
     * tap on a row records the position and then requests that card as the default; a delete tap
     * asks for confirmation first.
     */
    private void setupCardRecycler() {
        layoutManager = new LinearLayoutManager(this);
        cardRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setLayoutManager(layoutManager);
        cardAdapter = new PaymentCardAdapter(this, cards) {
            @Override
            public void onCardSelected(int position) {
                // Set before the request, because the success handler reads selectedIndex to mark
                // the default.
                selectedIndex = position;
                selectDefaultCard(cards.get(position).getId());
            }

            @Override
            public void onCardDeleted(int position) {
                confirmDeleteCard(position);
            }
        };
        cardRecyclerView.setAdapter(cardAdapter);
    }

    /**
     * Shows the connectivity dialog while offline and dismisses it once a connection returns.
     */
    @Override
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    /**
     * Returns false unconditionally.
     */
    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Shows the GPS dialog while GPS is off and dismisses it when GPS turns on.
     */
    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    /**
     * Forwards provider approval and decline events to the BaseActivity handlers.
     */
    @Override
    public void onApproved() {
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }

    /**
     * Request code 33 matches the one passed to startActivityForResult in onClick; a cancelled
     * add-card screen does not trigger a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the cards after one was added in AddCardActivity
        if ((requestCode == 33) && (resultCode == RESULT_OK)) {
            loadCards();
        }
    }

    /**
     * With the wallet input open, the first back press only closes it; with it closed, the
     * activity finishes with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        if (submitWalletLayout.getVisibility() == View.VISIBLE) {
            toggleWalletInput(false);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Routes the history button, the add-card button and the add/submit label. The label opens the
     * input when it is hidden and submits when it is visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWalletHistory:
                openWalletHistory();
                break;
            case R.id.btnAddCard:
                // The result comes back through onActivityResult with request code 33.
                startActivityForResult(new Intent(PaymentActivity.this, AddCardActivity.class), 33);
                break;
            case R.id.tvSubmitWalletAmount:
                if (submitWalletLayout.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    String message;
                    try {
                        if (selectedCard != null) {
                            // The exact text "0" is rejected before parsing; text that
                            // Double.valueOf cannot parse, such as "abc", throws
                            // NumberFormatException and falls to the catch below.
                            if (!TextUtils.isEmpty(walletAmountInput.getText().toString()) && !TextUtils.equals(walletAmountInput.getText().toString(), "0")) {
                                // The payment token is sent as an empty string, and the card id
                                // comes from the highlighted card.
                                submitWalletAmount(Double.valueOf(walletAmountInput.getText().toString()), "", selectedCard.getId());
                                return;
                            }
                            message = getResources().getString(R.string.msg_plz_enter_valid);
                        } else {
                            // With no highlighted card, the user is asked to add a card before any
                            // amount is checked.
                            message = getResources().getString(R.string.msg_plz_add_credit_card);
                        }
                        DialogUtils.showToast(message, PaymentActivity.this);
                    } catch (NumberFormatException e) {
                        DialogUtils.showToast(getResources().getString(R.string.msg_plz_enter_valid), PaymentActivity.this);
                    }
                } else {
                    toggleWalletInput(true);
                }
                break;
        }
    }

    /**
     * The order matters: the views are bound and cards is created before setupCardRecycler uses
     * it, and loadCards runs last, once the adapters exist to receive the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_payments));
        setToolbarStyle(false, R.color.color_white, R.dimen.toolbar_elevation);
        noItemText = (MyTitleFontTextView) findViewById(R.id.tvNoItem);
        addCardButton = (MyFontButton) findViewById(R.id.btnAddCard);
        addCardButton.setOnClickListener(this);
        walletAmountText = (MyFontTextView) findViewById(R.id.tvWalletAmount);
        submitWalletText = (MyFontTextView) findViewById(R.id.tvSubmitWalletAmount);
        submitWalletText.setOnClickListener(this);
        submitWalletLayout = (LinearLayout) findViewById(R.id.llSubmitWalletAmount);

        walletAmountInput = (MyFontEdittextView) findViewById(R.id.etWalletAmount);
        gatewaySpinner = (Spinner) findViewById(R.id.spinnerPaymentGateWay);
        walletHistoryButton = (MyFontButton) findViewById(R.id.btnWalletHistory);
        addButtonLayout = (LinearLayout) findViewById(R.id.llAddButton);
        walletHistoryButton.setOnClickListener(this);
        cards = new ArrayList<>();
        setupCardRecycler();
        setupGatewaySpinner();
        loadCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The provider-status and connectivity listeners are registered again on every resume.
        setProviderStatusListener(this);
        setConnectivityListener(this);
    }
}
