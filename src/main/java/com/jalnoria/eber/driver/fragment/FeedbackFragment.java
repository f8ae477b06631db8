/*
 * Post-trip rating screen for the trip held in the TripSession singleton. onCreateView binds the
 * views, and onActivityCreated styles the toolbar and fills in trip time, distance, photo and name
 * from the session. Both rely on activity, which BaseDrawerFragment.onCreate sets before either
 * runs. The done button accepts only a nonzero rating and then calls submitFeedback.
 * submitFeedback posts the rating and comment; on success it clears the session and hands control
 * back through activity.onFeedbackSubmitted.
 */
package com.jalnoria.eber.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.session.TripSession;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseDrawerFragment {


    private MyFontTextView driverNameText, distanceText,timeText;
    private ImageView driverImage;
    private RatingBar ratingBar;
    private MyFontEdittextView commentEdit;
    private MyFontButton doneButton;

    /**
     * Sends provider id, trip id, comment text, session token and star rating, then waits for the
     * server's result while a progress dialog is shown.
     */
    public void submitFeedback() {
        JSONObject jsonObject = new JSONObject();
        DialogUtils.showProgressDialog(activity,activity.getResources().getString(R.string.msg_waiting_for_ratting),false,null);

        try {
            jsonObject.accumulate("provider_id", activity.preferenceHelper.getProviderId());
            jsonObject.accumulate("trip_id", activity.preferenceHelper.getTripId());
            // The comment may be empty; it is sent as an empty string.
            jsonObject.accumulate("review",  commentEdit.getText().toString());
            jsonObject.accumulate("token", activity.preferenceHelper.getSessionToken());
            // getRating returns a float, so a partly filled bar reaches the server as a fraction
            // such as 3.5 when the bar's step size allows it.
            jsonObject.accumulate("rating", ratingBar.getRating());
            Call<ProviderStatusResponse> call = ApiClient
                    .getRetrofit()
                    .create(ApiService.class)
                    .giveRating(ApiClient.createJsonBody(jsonObject));

            call.enqueue(new Callback<ProviderStatusResponse>() {
                @Override
                public void onResponse(Call<ProviderStatusResponse> call, Response<ProviderStatusResponse> response) {
                    // The result is checked through the AppDataHelper singleton rather than
                    // through activity.appManager.
                    if (AppDataHelper.getInstance().checkApiResult(response)) {
                        if (response.body().getSuccess()) {
                            // Clearing comes first, so that onFeedbackSubmitted runs with no trip
                            // data left in TripSession.
                            TripSession.getInstance().clear();
                            activity.onFeedbackSubmitted();
                        } else {
                            // When the server refuses the rating, the session is kept and the
                            // screen stays, so the driver can submit again.
                            DialogUtils.showToast(response.body().getErrorCode(), activity);
                        }
                        DialogUtils.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                    LogUtils.logError(FeedbackFragment.class.getSimpleName(), t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(activity.getString(R.string.msg_network_error), activity);
                }
            });
        } catch (JSONException e) {
            LogUtils.logError("FeedbackFragment", e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarStyle(true, R.drawable.toolbar_bg_rounded_bottom, R.dimen.toolbar_elevation);
        // Passing null removes any toolbar icon click handler left by an earlier screen.
        activity.setToolbarIconClickListener(null);
        activity.showMessage(activity.getResources().getString(R.string.text_feed_back));

        // The trip time is formatted with decimalFormat and the minutes label is appended after a
        // space, for example a value of 12.5 gives the formatted number, a space, then the unit
        // text.
        timeText.setText(activity.appManager.decimalFormat.format(TripSession.getInstance().getTime()) + " " + activity.getResources().getString(R.string.text_unit_mins));
        // The distance unit label is chosen from the unit code stored in the session.
        distanceText.setText(activity.appManager.decimalFormat.format(TripSession.getInstance().getDistance()) + " " + DialogUtils.getDistanceUnit(activity, TripSession.getInstance().getUnit()));
            // The same drawable serves as placeholder and error image; the image is loaded at 200
            // by 200 pixels with no fade animation.
            Glide.with(activity).load(TripSession.getInstance().getProfileImage()).placeholder(R.drawable.ellipse).error(R.drawable.ellipse).override(200,200).dontAnimate().into(driverImage);
        driverNameText.setText(TripSession.getInstance().getFirstName() + " " + TripSession.getInstance().getLastName());
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFeedBackDone:
                // A rating of zero means no star was chosen, so nothing is sent and the driver is
                // asked to rate first.
                if (ratingBar.getRating() != 0.0) {
                    submitFeedback();
                } else {
                    DialogUtils.showToast(activity.getResources().getString(R.string.msg_give_ratting), activity);
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // activity is already set here because onCreate runs before onCreateView; the same header
        // message is set again in onActivityCreated.
        activity.showMessage(activity.getResources().getString(R.string.text_feed_back));
        distanceText = (MyFontTextView) view.findViewById(R.id.tvTripDistance);
        timeText = (MyFontTextView) view.findViewById(R.id.tvTripTime);
        driverImage = (ImageView) view.findViewById(R.id.ivDriverImage);
        commentEdit = (MyFontEdittextView) view.findViewById(R.id.etComment);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        driverNameText = (MyFontTextView) view.findViewById(R.id.tvDriverFullName);
        doneButton = (MyFontButton) view.findViewById(R.id.btnFeedBackDone);
        return view;
    }

}
