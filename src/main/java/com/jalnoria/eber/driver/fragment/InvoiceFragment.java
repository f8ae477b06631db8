/*
 * Shows the current trip's invoice and, once the driver submits it, moves on to FeedbackFragment.
 * When the activity is created, it posts the provider id, session token and trip id from
 * preferences to getProviderInvoice. showInvoice turns a successful reply into FareRow items for
 * InvoiceAdapter and a total. The submit button posts the same JSON to submitProviderInvoice. Both
 * requests first show a progress dialog. They rely on checkApiResult to dismiss it and report HTTP
 * failures, and dismiss it themselves only on a usable body or a failed call.
 */
package com.jalnoria.eber.driver.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoria.eber.driver.adapter.InvoiceAdapter;
import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.provider.FareRow;
import com.jalnoria.eber.driver.response.InvoiceResponse;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.session.TripSession;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The invoice of the finished trip: its fare rows and total. Submitting it leads to the rating.
 */
public class InvoiceFragment extends BaseDrawerFragment {
    /**
     * Gets its layout manager in onActivityCreated but its adapter only after the invoice arrives,
     * so it stays empty while loading.
     */
    private RecyclerView invoiceList;
    private MyFontTextView totalText;
    /**
     * Set from the reply in showInvoice; formatPrice puts it in front of every amount, so it must
     * be assigned before any row or the total is formatted.
     */
    private String currency;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        invoiceList = (RecyclerView) view.findViewById(R.id.rcvInvoice);
        totalText = (MyFontTextView) view.findViewById(R.id.tvInvoiceTotal);
        ((MyFontButton) view.findViewById(R.id.btnInvoiceSubmit)).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before getInvoice starts the request, so the list is ready when showInvoice attaches
        // the adapter.
        invoiceList.setLayoutManager(new LinearLayoutManager(activity));
        getInvoice();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInvoiceSubmit:
                submitInvoice();
                break;
        }
    }

    /**
     * Builds the body that both requests share. JSONObject.put with a null value removes the key,
     * so if getTripId returns null the body carries no trip_id at all.
     */
    private JSONObject createTripJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("provider_id", activity.preferenceHelper.getProviderId());
        jsonObject.put("token", activity.preferenceHelper.getSessionToken());
        jsonObject.put("trip_id", activity.preferenceHelper.getTripId());
        return jsonObject;
    }

    private void getInvoice() {
        DialogUtils.showProgressDialog(activity, getString(R.string.msg_loading), false, null);
        try {
            ApiClient.getRetrofit().create(ApiService.class)
                    .getProviderInvoice(ApiClient.createJsonBody(createTripJson()))
                    .enqueue(new Callback<InvoiceResponse>() {
                        @Override
                        public void onResponse(Call<InvoiceResponse> call,
                                               Response<InvoiceResponse> response) {
                            // When checkApiResult returns false it has already dismissed the
                            // dialog and shown the HTTP code, so nothing more happens here.
                            if (activity.appManager.checkApiResult(response)) {
                                DialogUtils.dismissProgressDialog();
                                // A successful HTTP reply can still report failure in its body;
                                // then the server's error code is shown as a toast instead of
                                // rows.
                                if (response.body().getSuccess()) {
                                    showInvoice(response.body());
                                } else {
                                    DialogUtils.showToast(response.body().getErrorCode(),
                                            activity);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                            // Reached on network errors or a body Retrofit could not convert;
                            // checkApiResult never runs then, so the dialog is dismissed here.
                            LogUtils.logError(InvoiceFragment.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(activity.getString(R.string.msg_network_error), activity);
                        }
                    });
        } catch (JSONException e) {
            // The JSON failed before any request was sent, so neither callback will run.
            LogUtils.logError(InvoiceFragment.class.getSimpleName(), e);
        }
    }

    /**
     * Builds five rows in a fixed order: base fare, distance, time, tax and referral bonus. Prices
     * come from the reply, but the distance and time notes come from TripSession, which
     * storeProvider fills from the trip summary. Example: with currency "USD", a distance cost of
     * 4.2 and a trip distance of 12.5, the distance row's price is "USD " followed by
     * priceFormat's text for 4.2. Its note is decimalFormat's text for 12.5, a space and the unit
     * label.
     */
    private void showInvoice(InvoiceResponse invoice) {
        TripSession trip = TripSession.getInstance();
        // Must be assigned before the first addRow, because formatPrice reads it.
        currency = invoice.getCurrency();
        ArrayList<FareRow> rows = new ArrayList<>();
        addRow(rows, R.string.text_base_fare, invoice.getBaseFare(), "");
        addRow(rows, R.string.text_distance_cost, invoice.getDistanceCost(),
                activity.appManager.decimalFormat.format(trip.getDistance()) + " "
                        + DialogUtils.getDistanceUnit(activity, trip.getUnit()));
        addRow(rows, R.string.text_time_cost, invoice.getTimeCost(),
                activity.appManager.decimalFormat.format(trip.getTime()) + " "
                        + getString(R.string.text_unit_mins));
        addRow(rows, R.string.text_tax, invoice.getTax(), "");
        addRow(rows, R.string.text_referral_bonus, invoice.getReferralBonus(), "");
        invoiceList.setAdapter(new InvoiceAdapter(rows));
        // The total goes through the same formatPrice as the rows, so it carries the same currency
        // prefix.
        totalText.setText(formatPrice(invoice.getTotal()));
    }

    private void addRow(ArrayList<FareRow> rows, int title, double price, String subPrice) {
        // Resolves the title resource here, so FareRow holds only display strings.
        rows.add(new FareRow(getString(title), formatPrice(price), subPrice));
    }

    private String formatPrice(double price) {
        // Currency code, a space, then the number; for example "EUR" and 9 give "EUR " plus
        // priceFormat's output for 9.
        return currency + " " + activity.appManager.priceFormat.format(price);
    }

    private void submitInvoice() {
        DialogUtils.showProgressDialog(activity, getString(R.string.msg_loading), false, null);
        try {
            ApiClient.getRetrofit().create(ApiService.class)
                    .submitProviderInvoice(ApiClient.createJsonBody(createTripJson()))
                    .enqueue(new Callback<ProviderStatusResponse>() {
                        @Override
                        public void onResponse(Call<ProviderStatusResponse> call,
                                               Response<ProviderStatusResponse> response) {
                            if (activity.appManager.checkApiResult(response)) {
                                DialogUtils.dismissProgressDialog();
                                if (response.body().getSuccess()) {
                                    // On success the rating screen replaces this one through the
                                    // activity's showFragment.
                                    activity.showFragment(new FeedbackFragment());
                                } else {
                                    DialogUtils.showToast(response.body().getErrorCode(),
                                            activity);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                            LogUtils.logError(InvoiceFragment.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(activity.getString(R.string.msg_network_error), activity);
                        }
                    });
        } catch (JSONException e) {
            LogUtils.logError(InvoiceFragment.class.getSimpleName(), e);
        }
    }
}
