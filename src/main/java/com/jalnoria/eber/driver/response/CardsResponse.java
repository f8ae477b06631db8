/*
 * Holds the server's reply that lists the driver's cards and the payment gateways, together with
 * the wallet balance and its currency code. Gson fills the fields, and a list stays null, not
 * empty, when its key is absent.
 */
package com.jalnoria.eber.driver.response;

import com.google.gson.annotations.SerializedName;
import com.jalnoria.eber.driver.provider.Card;
import com.jalnoria.eber.driver.provider.GatewayItem;
import java.util.List;

public class CardsResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("card")
    private List<Card> card;
    @SerializedName("payment_gateway")
    private List<GatewayItem> paymentGateway;
    /**
     * The wallet balance as a plain number; walletCurrencyCode says which currency it is in.
     */
    @SerializedName("wallet")
    private double wallet;
    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;

    public boolean getSuccess() {
        return success;
    }

    public List<Card> getCard() {
        return card;
    }

    public List<GatewayItem> getPaymentGateway() {
        return paymentGateway;
    }

    public double getWallet() {
        return wallet;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }
}
