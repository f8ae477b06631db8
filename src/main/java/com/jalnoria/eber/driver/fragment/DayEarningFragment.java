/*
 * Shows one day's earnings for the signed-in provider in three RecyclerViews plus a total.
 * onCreateView binds the views. onActivityCreated then reads the host EarningActivity, today's
 * date and the three backing lists, requests today's earnings and labels the date, so it relies on
 * the views already being bound. Tapping the date text opens a picker. A chosen date relabels the
 * text and calls loadEarnings again, and its callback clears and refills the shared lists and
 * rebuilds each list's adapter.
 */
package com.jalnoria.eber.driver.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.jalnoria.eber.driver.EarningActivity;
import com.jalnoria.eber.driver.adapter.OrderEarningAdapter;
import com.jalnoria.eber.driver.adapter.ProviderAnalyticAdapter;
import com.jalnoria.eber.driver.adapter.TripEarningAdapter;
import com.jalnoria.eber.driver.components.MyAppTitleFontTextView;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.provider.ReceiptItem;
import com.jalnoria.eber.driver.provider.TitledItem;
import com.jalnoria.eber.driver.provider.TripSummary;
import com.jalnoria.eber.driver.response.EarningResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DayEarningFragment extends Fragment implements
		View.OnClickListener {

	public MyFontTextView tripDateText;
	private MyAppTitleFontTextView tripTotalText;
	private RecyclerView orderEarningList, providerAnalyticList, ordersList;
	private Calendar calendar;
	private EarningActivity earningActivity;
	/**
	 * Each inner list is one group of receipt lines shown by OrderEarningAdapter;
	 * appManager.parseEarning fills it, together with providerAnalytics.
	 */
	private ArrayList<ArrayList<ReceiptItem>> earningGroups;
	private ArrayList<TitledItem> providerAnalytics;
	private List<TripSummary> orders;
	/**
	 * Set once from today's date in onActivityCreated; onDateSet only shadows these names, so the
	 * picker always opens on today.
	 */
	private int year, month, day;
	private LinearLayout dataLayout;

	/**
	 * A new adapter is attached on every successful load, wrapping the same earningGroups list
	 * that was just refilled.
	 */
	private void setupOrderEarningList() {

		orderEarningList.setLayoutManager(new LinearLayoutManager(
				earningActivity));
		orderEarningList.setAdapter(new OrderEarningAdapter(earningGroups));
		orderEarningList.setNestedScrollingEnabled(false);
	}

	private void setupProviderAnalyticList() {
		// Two-column vertical grid, so analytics items fill left then right, row by row.
		providerAnalyticList.setLayoutManager(new GridLayoutManager(
				earningActivity, 2, GridLayoutManager.VERTICAL, false));
		// Setup runs after every successful load, so without this count check each reload would
		// stack one more divider.
		if (providerAnalyticList.getItemDecorationCount() == 0) {
			providerAnalyticList.addItemDecoration(new DividerItemDecoration(earningActivity,
					DividerItemDecoration.HORIZONTAL));
		}
		providerAnalyticList.setAdapter(new ProviderAnalyticAdapter(providerAnalytics));
		providerAnalyticList.setNestedScrollingEnabled(false);

	}

	/**
	 * Same pattern as the other two lists: linear layout, one vertical divider added only on the
	 * first call, and a fresh adapter over the shared orders list.
	 */
	private void setupOrdersList() {
		ordersList.setLayoutManager(new LinearLayoutManager(earningActivity));
		if (ordersList.getItemDecorationCount() == 0) {
			ordersList.addItemDecoration(new DividerItemDecoration(earningActivity,
					DividerItemDecoration.VERTICAL));
		}
		ordersList.setAdapter(new TripEarningAdapter(earningActivity, orders));
		ordersList.setNestedScrollingEnabled(false);
	}

	private void showDatePicker()
	{
		// dateSetListener is assigned in onActivityCreated, after the click listener is registered
		// and before any tap can reach this method; DatePickerDialog takes a zero-based month, as
		// stored from Calendar.MONTH.
		DatePickerDialog datepicker = new DatePickerDialog(earningActivity, dateSetListener, year, month, day);
		// The current time is the upper bound, so dates after today cannot be picked.
		datepicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		datepicker.show();
	}
	private DatePickerDialog.OnDateSetListener dateSetListener;


	/**
	 * date must already be formatted with appManager.dateFormat. The three lists are refilled in
	 * place and new adapters are attached to them.
	 */
	public  void loadEarnings(String date){
		// Dismissed inside the callback after a checked response, and in onFailure.
		DialogUtils.showProgressDialog(earningActivity, "", false,null);
		JSONObject jsonObject = new JSONObject();
		try {
			// Provider id and session token come from stored preferences; the server identifies
			// the day by the date string alone.
			jsonObject.accumulate("provider_id", earningActivity.preferenceHelper.getProviderId());
			jsonObject.accumulate("token", earningActivity.preferenceHelper.getSessionToken());
			jsonObject.accumulate("date", date);
			Call<EarningResponse> call = ApiClient
					.getRetrofit()
					.create(ApiService.class)
					.getDailyEarningDetail(ApiClient.createJsonBody(jsonObject));

			// enqueue returns at once; the callbacks run later, after this method has returned.
			call.enqueue(new Callback<EarningResponse>() {
				@Override
				public void onResponse(Call<EarningResponse> call, Response<EarningResponse> response) {
					if (earningActivity.appManager.checkApiResult(response)) {
						EarningResponse details = response.body();
						if (details.getSuccess()) {
							// Clearing before refilling keeps lists from earlier days out of the
							// new display, since each list object is reused across loads.
							earningGroups.clear();
							providerAnalytics.clear();
							orders.clear();
							orders.addAll(details.getTrips());
							NumberFormat decimalFormat = earningActivity.appManager.getCurrencyFormat(earningActivity.preferenceHelper.getCurrency());
							// Fills earningGroups and providerAnalytics from the response; the
							// lists must be filled before the setup calls below attach adapters to
							// them.
							earningActivity.appManager.parseEarning(details, earningGroups, providerAnalytics, false);
							setupOrderEarningList();
							setupProviderAnalyticList();
							setupOrdersList();
							// The day total is formatted with the currency format for the stored
							// currency.
							tripTotalText.setText(decimalFormat.format(details.getProviderDayEarning().getTotal()));
							dataLayout.setVisibility(View.VISIBLE);
						} else {
							// On an unsuccessful result the server's error code is shown and the
							// whole data section is hidden, leaving the previous day's lists out
							// of sight.
							DialogUtils.showToast(details.getErrorCode(), earningActivity);
							dataLayout.setVisibility(View.GONE);
						}
						DialogUtils.dismissProgressDialog();
					}
				}
				@Override
				public void onFailure(Call<EarningResponse> call, Throwable t) {
					// Errors are logged under the EarningActivity class name.
					LogUtils.logError(EarningActivity.class.getSimpleName(), t);
					DialogUtils.dismissProgressDialog();
					DialogUtils.showToast(earningActivity.getString(R.string.msg_network_error), earningActivity);
				}
			});
		} catch (JSONException e) {
			// If building the JSON body fails, no request is sent and the error is only logged.
			LogUtils.logError("DailyEarning", e);
		}
	}
	public void updateDateText(Date date){
		// The day text is parsed with Integer.valueOf, so dayFormat must yield digits only or
		// NumberFormatException is thrown; the result of getDayOfMonthSuffix for that number is
		// prepended to the month-and-year text.
		tripDateText.setText(DialogUtils.getDayOfMonthSuffix(Integer.valueOf(earningActivity.appManager.dayFormat.format(date))) +  earningActivity.appManager.monthYearFormat.format(date));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		earningActivity = (EarningActivity) getActivity();
		calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DATE);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		earningGroups = new ArrayList<>();
		providerAnalytics = new ArrayList<>();
		orders = new ArrayList<>();
		// Today's data loads as soon as the fragment's activity is ready, before any date is
		// chosen.
		loadEarnings(earningActivity.appManager.dateFormat.format(new Date()));
		updateDateText(new Date());
		tripDateText.setOnClickListener(this);
		dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// clear() resets every Calendar field, so the time of day does not carry over from
				// getInstance and the chosen date is formatted at midnight.
				calendar.clear();
				calendar.set(year, month, day);
				updateDateText(calendar.getTime());
				loadEarnings(earningActivity.appManager.dateFormat.format(calendar.getTime()));

			}
		};

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the date text is registered with this listener, so other ids are ignored.
		case R.id.tvTripDate:
			showDatePicker();
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_day_earning, container, false);
		tripDateText = (MyFontTextView) view.findViewById(R.id.tvTripDate);
		tripTotalText = (MyAppTitleFontTextView) view
				.findViewById(R.id.tvTripTotal);
		orderEarningList = (RecyclerView) view
				.findViewById(R.id.rcvOrderEarning);
		providerAnalyticList = (RecyclerView) view
				.findViewById(R.id.rcvProviderAnalytic);
		ordersList = (RecyclerView) view.findViewById(R.id.rcvOrders);
		dataLayout = (LinearLayout) view.findViewById(R.id.llData);
		return view;
	}

}
