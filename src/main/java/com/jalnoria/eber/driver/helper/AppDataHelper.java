package com.jalnoria.eber.driver.helper;

import android.content.Context;

import com.jalnoria.eber.driver.provider.Provider;
import com.jalnoria.eber.driver.provider.ProviderProfile;
import com.jalnoria.eber.driver.provider.ReceiptItem;
import com.jalnoria.eber.driver.provider.TitledItem;
import com.jalnoria.eber.driver.provider.TripSummary;
import com.jalnoria.eber.driver.response.EarningResponse;
import com.jalnoria.eber.driver.response.TripInfoResponse;
import com.jalnoria.eber.driver.session.TripSession;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Shared formats, the check of API replies, and the storing of what the server tells about the
 * driver.
 */
public class AppDataHelper {
    private static AppDataHelper instance;
    public NumberFormat decimalFormat = new DecimalFormat("0.00");
    public NumberFormat twoDigitDecimalFormat = new DecimalFormat("0.00");
    public NumberFormat priceFormat = new DecimalFormat("0.00");
    public SimpleDateFormat utcDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    public SimpleDateFormat isoLocalFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    public SimpleDateFormat timeAmPmFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    // The day of the month as digits, and the rest of a date after getDayOfMonthSuffix's
    // "16th": together they read "16th December 2026".
    public SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
    public SimpleDateFormat monthYearFormat = new SimpleDateFormat(" MMMM yyyy", Locale.US);
    private Context context;

    private AppDataHelper() {
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static AppDataHelper getInstance() {
        if (instance == null) {
            instance = new AppDataHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * True when the server answered with a body. Otherwise the progress dialog goes and the
     * HTTP failure is shown.
     */
    public boolean checkApiResult(Response<?> response) {
        if (response.isSuccessful() && response.body() != null) {
            return true;
        }
        DialogUtils.dismissProgressDialog();
        DialogUtils.showToast(context.getString(R.string.text_error) + " " + response.code(),
                context);
        return false;
    }

    /**
     * Keeps the settings the server sends at start: the admin's contact, and the driver's data
     * when the session is valid.
     */
    public void storeData(TripInfoResponse response) {
        ProviderProfile setting = response.getSettingDetail();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.setAdminEmail(setting.getAdminEmail());
        preferenceHelper.setAdminPhone(setting.getAdminPhone());
        if (response.getProviderDetail() != null) {
            storeProvider(response.getProviderDetail(), response.getTripDetail());
        }
    }

    /**
     * Keeps a signed-in driver's session and data, and the finished trip that waits for the
     * driver's rating, if any.
     */
    public void storeProvider(Provider provider, TripSummary trip) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.setProviderId(provider.getId());
        preferenceHelper.setSessionToken(provider.getToken());
        preferenceHelper.setReferralCode(provider.getReferralCode());
        preferenceHelper.setReferralApplicable(provider.isReferralApplicable());
        preferenceHelper.setReferralStatus(provider.getReferralStatus());
        preferenceHelper.setDocumentStatus(provider.getDocumentStatus());
        preferenceHelper.setProviderType(provider.getProviderType());
        preferenceHelper.setSocialUniqueId(provider.getSocialUniqueId());
        preferenceHelper.setCurrency(provider.getWalletCurrencyCode());
        TripSession tripSession = TripSession.getInstance();
        tripSession.setEmail(provider.getEmail());
        tripSession.setCurrencyCode(provider.getWalletCurrencyCode());
        tripSession.setLanguages(provider.getLanguages());
        preferenceHelper.setTripId(trip == null ? null : trip.getId());
        if (trip != null) {
            tripSession.setFirstName(trip.getUserFirstName());
            tripSession.setLastName(trip.getUserLastName());
            tripSession.setProfileImage(trip.getUserPicture());
            tripSession.setTime(trip.getTotalTime());
            tripSession.setDistance(trip.getTotalDistance());
            tripSession.setUnit(trip.getUnit());
        }
    }

    /**
     * Amounts in that currency (an ISO 4217 code, such as the driver's USD), written the way
     * the device's locale writes money.
     */
    public NumberFormat getCurrencyFormat(String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        return format;
    }

    /**
     * Turns an earning's figures into the earning groups (fares, then payments) in the driver's
     * currency and the analytics (trips, distance, time). isWeekEarning would mark a week's
     * figures (getWeeklyEarningDetail); no screen asks for them, so it changes nothing.
     */
    public void parseEarning(EarningResponse response, ArrayList<ArrayList<ReceiptItem>> groups,
                             ArrayList<TitledItem> analytics, boolean isWeekEarning) {
        EarningResponse.DayEarning earning = response.getProviderDayEarning();
        NumberFormat currency =
                getCurrencyFormat(PreferenceHelper.getInstance(context).getCurrency());
        ArrayList<ReceiptItem> fares = new ArrayList<>();
        fares.add(new ReceiptItem(context.getString(R.string.text_total_fare),
                currency.format(earning.getTotal())));
        fares.add(new ReceiptItem(context.getString(R.string.text_total_tax),
                currency.format(earning.getTax())));
        fares.add(new ReceiptItem(context.getString(R.string.text_provider_earning),
                currency.format(earning.getProviderServiceFees())));
        groups.add(fares);
        ArrayList<ReceiptItem> payments = new ArrayList<>();
        payments.add(new ReceiptItem(context.getString(R.string.text_cash_payment),
                currency.format(earning.getCashPayment())));
        payments.add(new ReceiptItem(context.getString(R.string.text_card_payment),
                currency.format(earning.getCardPayment())));
        groups.add(payments);
        analytics.add(new TitledItem(context.getString(R.string.text_total_trips),
                String.valueOf(earning.getTotalTrips())));
        analytics.add(new TitledItem(context.getString(R.string.text_total_distance),
                decimalFormat.format(earning.getTotalDistance()) + " "
                        + DialogUtils.getDistanceUnit(context, earning.getUnit())));
        analytics.add(new TitledItem(context.getString(R.string.text_total_time),
                earning.getTotalTime() + " " + context.getString(R.string.text_unit_mins)));
    }
}
