/*
 * Lists the provider's wallet transactions and opens the detail screen for a tapped row. onCreate
 * sets the toolbar title, creates the list and adapter, then requests the history once; the
 * Retrofit callback appends the results to the same list the adapter holds and notifies it. A
 * tapped row's transaction is passed to WalletDetailActivity as a parcelable under BUNDLE. As in
 * the detail screen, the activity installs itself on resume as the GPS, network and
 * provider-status listener.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnoria.eber.driver.adapter.WalletHistoryAdapter;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.interfaces.RecyclerClickListener;
import com.jalnoria.eber.driver.interfaces.RecyclerTouchListener;
import com.jalnoria.eber.driver.provider.WalletTransaction;
import com.jalnoria.eber.driver.response.WalletHistoryResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistoryActivity extends BaseActivity {

    /**
     * Used as the log tag when building the request JSON fails.
     */
    public static final String TAG = WalletHistoryActivity.class.getName();

    private RecyclerView recyclerView;
    private WalletHistoryAdapter adapter;
    private ArrayList<WalletTransaction> walletList;

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    private void openWalletDetail(WalletTransaction walletTransaction) {
        Intent intent = new Intent(this, WalletDetailActivity.class);
        // The key BUNDLE must match the one WalletDetailActivity reads in loadWalletDetail.
        intent.putExtra("BUNDLE", walletTransaction);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Posts the session token, the provider id as user_id, and type 11 to the wallet history
     * endpoint while a progress dialog shows.
     */
    private void fetchWalletHistory() {
        DialogUtils.showProgressDialog(this, getResources().getString(R.string.msg_loading), false,
                null);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("user_id", preferenceHelper.getProviderId());
            jsonObject.put("type", 11);
            Call<WalletHistoryResponse> call = ApiClient.getRetrofit().create(ApiService.class)
                    .getWalletHistory(ApiClient.createJsonBody(jsonObject));
            call.enqueue(new Callback<WalletHistoryResponse>() {
                @Override
                public void onResponse(Call<WalletHistoryResponse> call,
                              Response<WalletHistoryResponse> response) {
                    // The dialog is dismissed and the body read only once checkApiResult accepts
                    // the response; an unsuccessful result shows its error code as a toast.
                    if (appManager.checkApiResult(response)) {
                        DialogUtils.dismissProgressDialog();
                        if (response.body().getSuccess()) {
                            // addAll appends, so walletList must be empty beforehand;
                            // fetchWalletHistory runs only from onCreate, right after
                            // setupRecyclerView creates a fresh list.
                            walletList.addAll(response.body().getWalletHistory());
                            adapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showToast(response.body().getErrorCode(),
                                    WalletHistoryActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                    LogUtils.logError(WalletHistoryActivity.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), WalletHistoryActivity.this);

                }
            });
        } catch (JSONException e) {
            LogUtils.logError(TAG, e);
        }
    }

    private void setupRecyclerView() {
        // walletList is both handed to the adapter and kept in this field, so adding to it and
        // calling notifyDataSetChanged is how new rows appear. This must run before
        // fetchWalletHistory, whose callback uses walletList and adapter.
        walletList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletHistoryAdapter(this, walletList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position reported by the touch listener is used directly as an index
                        // into walletList.
                        openWalletDetail(walletList.get(position));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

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
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recyclerView has to be bound before setupRecyclerView, and the toolbar must exist before
        // showMessage sets the title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_wallet_history));
        recyclerView = (RecyclerView) findViewById(R.id.rcvWalletData);
        setupRecyclerView();
        fetchWalletHistory();
    }
}
