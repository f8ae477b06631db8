/*
 * Declares the server endpoints for Retrofit, which builds the implementation from this interface,
 * normally through ApiClient.getRetrofit(). Each method maps a relative path and an HTTP verb to a
 * typed Call. Most methods POST one RequestBody and have the reply decoded into a response class
 * by the Gson converter. Four methods upload multipart forms, and three fetch raw JSON by GET with
 * query parameters. No request is sent until the caller runs the returned Call.
 */
package com.jalnoria.eber.driver.helper;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.jalnoria.eber.driver.provider.DocumentItem;
import com.jalnoria.eber.driver.response.BankDetailResponse;
import com.jalnoria.eber.driver.response.CardsResponse;
import com.jalnoria.eber.driver.response.CountriesResponse;
import com.jalnoria.eber.driver.response.DocumentDetailResponse;
import com.jalnoria.eber.driver.response.DocumentResponse;
import com.jalnoria.eber.driver.response.EarningResponse;
import com.jalnoria.eber.driver.response.EtaResponse;
import com.jalnoria.eber.driver.response.InvoiceResponse;
import com.jalnoria.eber.driver.response.LanguageResponse;
import com.jalnoria.eber.driver.response.OtpResponse;
import com.jalnoria.eber.driver.response.PickupResponse;
import com.jalnoria.eber.driver.response.ProviderDetailResponse;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.response.ProviderTypeResponse;
import com.jalnoria.eber.driver.response.TripHistoryDetailResponse;
import com.jalnoria.eber.driver.response.TripHistoryResponse;
import com.jalnoria.eber.driver.response.TripInfoResponse;
import com.jalnoria.eber.driver.response.TripPathResponse;
import com.jalnoria.eber.driver.response.TripResponse;
import com.jalnoria.eber.driver.response.TripStatusResponse;
import com.jalnoria.eber.driver.response.TypesResponse;
import com.jalnoria.eber.driver.response.VehicleDetailResponse;
import com.jalnoria.eber.driver.response.VehiclesResponse;
import com.jalnoria.eber.driver.response.WalletBalanceResponse;
import com.jalnoria.eber.driver.response.WalletHistoryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * No path here starts with "/", so Retrofit appends each one to the path of the base URL. A path
 * that starts with "/" would instead resolve from the host root and drop the base path.
 */
public interface ApiService {

    /**
     * The JSON-style methods take a single RequestBody, which is the type ApiClient.createJsonBody and
     * createTextBody return.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("typelist_selectedcountrycity")
    Call<TypesResponse> selectCountryCity(@Body RequestBody jsonObject);

    /**
     * Each returned Call runs only once, through execute() or enqueue(). Running it a second time
     * throws IllegalStateException, so a retry needs call.clone().
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerupdatetype")
    Call<ProviderStatusResponse> updateProviderType(@Body RequestBody jsonObject);

    /**
     * The get call decodes into TripPathResponse, while the set call, like many writes here, is
     * answered only by ProviderStatusResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getgooglemappath")
    Call<TripPathResponse> getGoogleMapPath(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("setgooglemappath")
    Call<ProviderStatusResponse> setGoogleMapPath(@Body RequestBody jsonObject);

    /**
     * ProviderStatusResponse is the shared reply type for many calls that change server state,
     * such as completing a trip or deleting bank details. A change to that class therefore touches
     * all of those calls at once.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("completetrip")
    Call<ProviderStatusResponse> completeTrip(@Body RequestBody jsonObject);

    /**
     * getProviderInvoice decodes into InvoiceResponse. submitProviderInvoice posts to a different
     * path and gets only ProviderStatusResponse back.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getproviderinvoice")
    Call<InvoiceResponse> getProviderInvoice(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_submit_invoice")
    Call<ProviderStatusResponse> submitProviderInvoice(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("card_selection")
    Call<ProviderStatusResponse> selectCard(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_add_vehicle")
    Call<VehicleDetailResponse> addVehicle(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_update_vehicle_detail")
    Call<ProviderStatusResponse> updateVehicleDetail(@Body RequestBody jsonObject);

    /**
     * The bank detail calls use three separate paths for get, add and delete. Only the get call
     * has its own response class.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_bank_detail")
    Call<BankDetailResponse> getBankDetail(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("add_bank_detail")
    Call<ProviderStatusResponse> addBankDetail(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("delete_bank_detail")
    Call<ProviderStatusResponse> deleteBankDetail(@Body RequestBody jsonObject);

    /**
     * updateTripStatus and getTripStatus both decode into TripStatusResponse: one after setting
     * the status, one when only reading it.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("settripstatus")
    Call<TripStatusResponse> updateTripStatus(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("pay_payment")
    Call<ProviderStatusResponse> payPayment(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("check_destination")
    Call<ProviderStatusResponse> checkDestination(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_createtrip")
    Call<ProviderStatusResponse> createTrip(@Body RequestBody jsonObject);

    /**
     * getFareEstimate decodes into EtaResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getfareestimate")
    Call<EtaResponse> getFareEstimate(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("update_provider_setting")
    Call<ProviderStatusResponse> updateProviderSetting(@Body RequestBody jsonObject);

    /**
     * The weekly and daily earning calls differ only in their path; both decode into
     * EarningResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_weekly_earning_detail")
    Call<EarningResponse> getWeeklyEarningDetail(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_daily_earning_detail")
    Call<EarningResponse> getDailyEarningDetail(@Body RequestBody jsonObject);


    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("change_current_vehicle")
    Call<ProviderStatusResponse> changeCurrentVehicle(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_heat_map")
    Call<PickupResponse> getHeatMap(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("twilio_voice_call")
    Call<ProviderStatusResponse> makeVoiceCall(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_referal_credit")
    Call<ProviderStatusResponse> getReferralCredit(@Body RequestBody jsonObject);

    /**
     * getCountryCityList takes no argument, so Retrofit sends this POST with an empty body and
     * still adds the declared Content-Type header.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_country_city_list")
    Call<CountriesResponse> getCountryCityList();

    /**
     * login, updateProviderDetail and registerProvider all decode into ProviderDetailResponse.
     * getProviderDetail decodes into ProviderTypeResponse instead.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerslogin")
    Call<ProviderDetailResponse> login(@Body RequestBody body);

    /**
     * Takes one MultipartBody.Part, the type ApiClient.createImagePart returns, plus a map of RequestBody values
     * keyed by name, such as those from createTextBody.
     */
    @Multipart
    @POST("providerupdatedetail")
    Call<ProviderDetailResponse> updateProviderDetail(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> jsonObject);

    /**
     * getDistanceMatrix, getGeocode and getDirections differ from the rest. They take a string map
     * instead of a body, their paths start with "api/" and end in "json", and they return ResponseBody
     * rather than a response class.
     */
    @GET("api/distancematrix/json")
    Call<ResponseBody> getDistanceMatrix(@QueryMap Map<String, String> params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("forgotpassword")
    Call<ProviderStatusResponse> forgotPassword(@Body RequestBody jsonObject);

    @Multipart
    @POST("providerregister")
    Call<ProviderDetailResponse> registerProvider(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> jsonObject);

    @GET("api/geocode/json")
    Call<ResponseBody> getGeocode(@QueryMap Map<String, String> params);

    /**
     * getProviderSettingDetail decodes into TripInfoResponse, whereas updateProviderSetting gets
     * only ProviderStatusResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_setting_detail")
    Call<TripInfoResponse> getProviderSettingDetail(@Body RequestBody jsonObject);


    /**
     * uploadDocument is the only call whose reply decodes straight into a provider model,
     * DocumentItem, rather than a response class or a raw body.
     */
    @Multipart
    @POST("uploaddocument")
    Call<DocumentItem> uploadDocument(@Part MultipartBody.Part docs, @PartMap Map<String, RequestBody> jsonObject);

    /**
     * Like the other two GET calls, this path resolves against the base URL of whichever Retrofit
     * created the service. That is AppConfig.BASE_URL for getRetrofit(), or the url passed to
     * ApiClient.createRetrofit.
     */
    @GET("api/directions/json")
    Call<ResponseBody> getDirections(@QueryMap Map<String, String> params);

    /**
     * getCards decodes into CardsResponse. addCard, deleteCard and selectCard answer only with
     * ProviderStatusResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("cards")
    Call<CardsResponse> getCards(@Body RequestBody jsonObject);


    @Multipart
    @POST("upload_vehicle_document")
    Call<DocumentDetailResponse> uploadVehicleDocument(@Part MultipartBody.Part doc, @PartMap Map<String, RequestBody> jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("addcard")
    Call<ProviderStatusResponse> addCard(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("delete_card")
    Call<ProviderStatusResponse> deleteCard(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerlogout")
    Call<ProviderStatusResponse> logout(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("apply_provider_referral_code")
    Call<ProviderStatusResponse> applyReferralCode(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providergiverating")
    Call<ProviderStatusResponse> giveRating(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("updateproviderdevicetoken")
    Call<ProviderStatusResponse> updateDeviceToken(@Body RequestBody jsonObject);

    /**
     * The two wallet calls decode different classes: addWalletAmount into WalletBalanceResponse
     * and getWalletHistory into WalletHistoryResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("add_wallet_amount")
    Call<WalletBalanceResponse> addWalletAmount(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_wallet_history")
    Call<WalletHistoryResponse> getWalletHistory(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("verification")
    Call<OtpResponse> verifyProvider(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getlanguages")
    Call<LanguageResponse> getLanguages(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("tripcancelbyprovider")
    Call<ProviderStatusResponse> cancelTrip(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getproviderdocument")
    Call<DocumentResponse> getProviderDocument(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("togglestate")
    Call<ProviderStatusResponse> toggleState(@Body RequestBody jsonObject);

    /**
     * getTrips decodes into TripResponse, while respondToTrip answers only with
     * ProviderStatusResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("gettrips")
    Call<TripResponse> getTrips(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("respondstrip")
    Call<ProviderStatusResponse> respondToTrip(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providergettripstatus")
    Call<TripStatusResponse> getTripStatus(@Body RequestBody jsonObject);

    /**
     * The history and trip detail calls decode into separate classes, TripHistoryResponse and
     * TripHistoryDetailResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerhistory")
    Call<TripHistoryResponse> getProviderHistory(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providertripdetail")
    Call<TripHistoryDetailResponse> getTripDetail(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_detail")
    Call<ProviderTypeResponse> getProviderDetail(@Body RequestBody jsonObject);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_vehicle_list")
    Call<VehiclesResponse> getVehicleList(@Body RequestBody jsonObject);

    /**
     * getVehicleList decodes into VehiclesResponse. getVehicleDetail shares VehicleDetailResponse
     * with addVehicle, so a change to that class affects both replies.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_vehicle_detail")
    Call<VehicleDetailResponse> getVehicleDetail(@Body RequestBody jsonObject);

}
