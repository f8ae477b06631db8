/*
 * Checks the Retrofit client against the test server: each ApiService method must build a request
 * aimed at the server's URL, and the provider settings call must return the driver and trip only
 * when the token is valid.
 */
package com.jalnoria.eber.driver.helper;

import com.jalnoria.eber.driver.AppTest;
import com.jalnoria.eber.driver.response.TripInfoResponse;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTest {

    @Test
    public void everyServiceMethodBuildsARequestToTheStandIn() throws Exception {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // Reflection covers each declared method, so a method added to ApiService is checked with
        // no new test.
        for (Method method : ApiService.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // A RequestBody gets an empty JSON body, a multipart part gets a one-byte image
                // file, and any other parameter gets an empty HashMap; a parameter that cannot
                // take a map makes invoke throw.
                if (types[i] == RequestBody.class) {
                    args[i] = ApiClient.createJsonBody(new JSONObject());
                } else if (types[i] == MultipartBody.Part.class) {
                    args[i] = MultipartBody.Part.createFormData("file", "a.jpg",
                            RequestBody.create(ApiClient.imageMediaType, new byte[1]));
                } else {
                    args[i] = new HashMap<String, Object>();
                }
            }
            // The call is never executed: only its request is built, so this checks URLs and not
            // responses.
            Call<?> call = (Call<?>) method.invoke(service, args);
            // The method name is the failure message, so a failure names the endpoint whose URL is
            // wrong.
            assertTrue(method.getName(),
                    call.request().url().toString().startsWith(server.url()));
        }
    }

    @Test
    public void settingDetailCarriesTheVersionAndOnlyWithAValidTokenTheDriver() throws Exception {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        JSONObject json = new JSONObject();
        json.put("provider_id", "p1");
        // A wrong token still gets the settings, with version 1.0.0 and no forced update, but no
        // provider detail.
        json.put("token", "wrong");
        Response<TripInfoResponse> response =
                service.getProviderSettingDetail(ApiClient.createJsonBody(json)).execute();
        assertEquals("1.0.0", response.body().getSettingDetail().getAppVersion());
        assertFalse(response.body().getSettingDetail().isForceUpdate());
        assertNull(response.body().getProviderDetail());

        // With the seeded token, the same request also returns the provider's referral code and
        // trip t3.
        json.put("token", "p1-session");
        TripInfoResponse signedIn =
                service.getProviderSettingDetail(ApiClient.createJsonBody(json)).execute().body();
        assertEquals("ASHA42", signedIn.getProviderDetail().getReferralCode());
        assertNotNull(signedIn.getTripDetail());
        assertEquals("t3", signedIn.getTripDetail().getId());
    }
}
