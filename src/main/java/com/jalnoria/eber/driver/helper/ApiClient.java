/*
 * Builds the HTTP pieces that the server calls need. It lazily creates one shared Retrofit
 * instance on an OkHttp client with a 60-second connect timeout and 50-second read and write
 * timeouts. It also keeps a shared Gson and makes the request bodies and image parts that
 * ApiService methods take. Callers get a service from getRetrofit() and pass it bodies made by the
 * create methods here.
 */
package com.jalnoria.eber.driver.helper;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.jalnoria.eber.driver.utils.LogUtils;
import com.google.gson.Gson;
import com.jalnoria.eber.driver.utils.AppConfig;
import com.safari.provider.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ApiClient {
    public static final String TAG = ApiClient.class.getSimpleName();
    public static MediaType imageMediaType = MediaType.parse("image/*");
    private static Gson gson;
    private static MediaType formDataType = MediaType.parse("multipart/form-data");
    /**
     * Stays null until the first getRetrofit call builds it. Later calls reuse that instance and
     * its base URL.
     */
    private static Retrofit retrofit = null;

    public static RequestBody createTextBody(Object value) {
        // String.valueOf turns a null value into the text "null" and a number into its decimal
        // text, so 42 is sent as "42".
        return RequestBody.create(formDataType, String.valueOf(value));
    }

    public static RequestBody createJsonBody(JSONObject jsonObject) {
        return RequestBody.create(formDataType, jsonObject.toString());
    }

    public static MultipartBody.Part createImagePart(Context context, String filePath, String name) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (NullPointerException e) {
            LogUtils.logError(TAG, e);
        }
        RequestBody requestFile = RequestBody.create(imageMediaType, file);
        // The filename sent with the part is the app name string resource, not the name of the
        // file at filePath. The name argument is the form field the server reads.
        return MultipartBody.Part.createFormData(name, context.getResources().getString(R.string.app_name), requestFile);
    }

    public static Retrofit getRetrofit() {
        if (null == retrofit) {
            OkHttpClient svrClient = new OkHttpClient().newBuilder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();

            // Retrofit tries converter factories in the order they were added. String and
            // primitive types go through the scalars converter, and every other type falls through
            // to Gson.
            retrofit = new Retrofit.Builder()
                    .client(svrClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(AppConfig.BASE_URL)
                    .build();
        }

        return retrofit;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    /**
     * Builds a new, uncached instance on every call, with the same timeouts as getRetrofit. Its
     * builder gets the Gson converter but not the scalars one.
     */
    public Retrofit createRetrofit(String url) {
        OkHttpClient svrClient = new OkHttpClient().newBuilder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in "/", so url must end with one.
        // The relative ApiService paths then resolve against it.
        return new Retrofit.Builder()
                .client(svrClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .build();
    }
}
