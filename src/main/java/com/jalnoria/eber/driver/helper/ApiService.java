package com.jalnoria.eber.driver.helper;

import b.ab;
import b.ad;
import b.w;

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

import d.b_2;
import d.b.a_2;
import d.b.f;
import d.b.k;
import d.b.l;
import d.b.o;
import d.b.q;
import d.b.r;
import d.b.u;

import java.util.Map;

/**
 * Each method maps to exactly one path string. Java names may differ from the paths, for example
 * respondToTrip uses "respondstrip" and cancelTrip uses "tripcancelbyprovider". Only the strings
 * identify the endpoint, so rename methods freely but leave the strings as written.
 */
public interface ApiService {

    /**
     * The JSON-style methods take a single ab body, which is the type ApiClient.createJsonBody and
     * createTextBody return.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "typelist_selectedcountrycity")
    b_2<TypesResponse> selectCountryCity(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerupdatetype")
    b_2<ProviderStatusResponse> updateProviderType(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getgooglemappath")
    b_2<TripPathResponse> getGoogleMapPath(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "setgooglemappath")
    b_2<ProviderStatusResponse> setGoogleMapPath(@a_2 ab jsonObject);

    /**
     * Many endpoints share ProviderStatusResponse, so its fields must cover every one of these
     * calls. Changing that class affects all of them.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "completetrip")
    b_2<ProviderStatusResponse> completeTrip(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getproviderinvoice")
    b_2<InvoiceResponse> getProviderInvoice(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_submit_invoice")
    b_2<ProviderStatusResponse> submitProviderInvoice(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "card_selection")
    b_2<ProviderStatusResponse> selectCard(@a_2 ab jsonObject);

    /**
     * addVehicle and getVehicleDetail both return VehicleDetailResponse.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_add_vehicle")
    b_2<VehicleDetailResponse> addVehicle(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_update_vehicle_detail")
    b_2<ProviderStatusResponse> updateVehicleDetail(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_bank_detail")
    b_2<BankDetailResponse> getBankDetail(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "add_bank_detail")
    b_2<ProviderStatusResponse> addBankDetail(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "delete_bank_detail")
    b_2<ProviderStatusResponse> deleteBankDetail(@a_2 ab jsonObject);

    /**
     * updateTripStatus and getTripStatus share TripStatusResponse, so a change to that class
     * affects both the write and the read of trip status.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "settripstatus")
    b_2<TripStatusResponse> updateTripStatus(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "pay_payment")
    b_2<ProviderStatusResponse> payPayment(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "check_destination")
    b_2<ProviderStatusResponse> checkDestination(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_createtrip")
    b_2<ProviderStatusResponse> createTrip(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getfareestimate")
    b_2<EtaResponse> getFareEstimate(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "update_provider_setting")
    b_2<ProviderStatusResponse> updateProviderSetting(@a_2 ab jsonObject);

    /**
     * The weekly and daily earning calls differ only in path and both return EarningResponse.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_weekly_earning_detail")
    b_2<EarningResponse> getWeeklyEarningDetail(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_daily_earning_detail")
    b_2<EarningResponse> getDailyEarningDetail(@a_2 ab jsonObject);


    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "change_current_vehicle")
    b_2<ProviderStatusResponse> changeCurrentVehicle(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_heat_map")
    b_2<PickupResponse> getHeatMap(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "twilio_voice_call")
    b_2<ProviderStatusResponse> makeVoiceCall(@a_2 ab jsonObject);

    /**
     * The path keeps the spelling "referal" while the method name uses "Referral". Match the
     * string, not the name.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_referal_credit")
    b_2<ProviderStatusResponse> getReferralCredit(@a_2 ab jsonObject);

    /**
     * This is the only JSON-style call with no body parameter, yet it still carries the same
     * application/json string.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_country_city_list")
    b_2<CountriesResponse> getCountryCityList();

    /**
     * login, updateProviderDetail and registerProvider all return ProviderDetailResponse.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerslogin")
    b_2<ProviderDetailResponse> login(@a_2 ab body);

    /**
     * Takes one w.b_2 part, the type ApiClient.createImagePart returns, plus a map of ab values
     * keyed by name, such as those from createTextBody.
     */
    @l
    @o(a = "providerupdatedetail")
    b_2<ProviderDetailResponse> updateProviderDetail(@q w.b_2 file, @r Map<String, ab> jsonObject);

    /**
     * getDistanceMatrix, getGeocode and getDirections differ from the rest. They take a string map
     * instead of a body, their paths start with "api/" and end in "json", and they return ad
     * rather than a response class.
     */
    @f(a = "api/distancematrix/json")
    b_2<ad> getDistanceMatrix(@u Map<String, String> params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "forgotpassword")
    b_2<ProviderStatusResponse> forgotPassword(@a_2 ab jsonObject);

    @l
    @o(a = "providerregister")
    b_2<ProviderDetailResponse> registerProvider(@q w.b_2 file, @r Map<String, ab> jsonObject);

    @f(a = "api/geocode/json")
    b_2<ad> getGeocode(@u Map<String, String> params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_setting_detail")
    b_2<TripInfoResponse> getProviderSettingDetail(@a_2 ab jsonObject);


    /**
     * Returns DocumentItem from the provider package, while uploadVehicleDocument returns
     * DocumentDetailResponse, so the two uploads are handled with different types.
     */
    @l
    @o(a = "uploaddocument")
    b_2<DocumentItem> uploadDocument(@q w.b_2 docs, @r Map<String, ab> jsonObject);

    @f(a = "api/directions/json")
    b_2<ad> getDirections(@u Map<String, String> params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "cards")
    b_2<CardsResponse> getCards(@a_2 ab jsonObject);


    @l
    @o(a = "upload_vehicle_document")
    b_2<DocumentDetailResponse> uploadVehicleDocument(@q w.b_2 doc, @r Map<String, ab> jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "addcard")
    b_2<ProviderStatusResponse> addCard(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "delete_card")
    b_2<ProviderStatusResponse> deleteCard(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerlogout")
    b_2<ProviderStatusResponse> logout(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "apply_provider_referral_code")
    b_2<ProviderStatusResponse> applyReferralCode(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providergiverating")
    b_2<ProviderStatusResponse> giveRating(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "updateproviderdevicetoken")
    b_2<ProviderStatusResponse> updateDeviceToken(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "add_wallet_amount")
    b_2<WalletBalanceResponse> addWalletAmount(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_wallet_history")
    b_2<WalletHistoryResponse> getWalletHistory(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "verification")
    b_2<OtpResponse> verifyProvider(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getlanguages")
    b_2<LanguageResponse> getLanguages(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "tripcancelbyprovider")
    b_2<ProviderStatusResponse> cancelTrip(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getproviderdocument")
    b_2<DocumentResponse> getProviderDocument(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "togglestate")
    b_2<ProviderStatusResponse> toggleState(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "gettrips")
    b_2<TripResponse> getTrips(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "respondstrip")
    b_2<ProviderStatusResponse> respondToTrip(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providergettripstatus")
    b_2<TripStatusResponse> getTripStatus(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerhistory")
    b_2<TripHistoryResponse> getProviderHistory(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providertripdetail")
    b_2<TripHistoryDetailResponse> getTripDetail(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_detail")
    b_2<ProviderTypeResponse> getProviderDetail(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_vehicle_list")
    b_2<VehiclesResponse> getVehicleList(@a_2 ab jsonObject);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_vehicle_detail")
    b_2<VehicleDetailResponse> getVehicleDetail(@a_2 ab jsonObject);

}
