package com.jalnoria.eber.driver.helper;

import android.content.Context;

import b.ab;
import b.v;
import b.w;
import b.x;

import com.jalnoria.eber.driver.utils.LogUtils;
import com.google.b.f;
import com.safari.provider.R;

import d.a.a.a_2;
import d.a.b.c_2;
import d.m;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Static helpers that build request bodies and a shared client instance.
 */
public class ApiClient {
    public static final String TAG = "a";
    public static v anyMediaType = v.a("placeholder/*");
    private static f gson;
    private static v formDataType = v.a("multipart/form-data");
    private static m retrofit = null;

    /**
     * String.valueOf turns a null value into the text "null" instead of failing.
     */
    public static ab createTextBody(Object value) {
        return ab.a(formDataType, String.valueOf(value));
    }

    /**
     * jsonObject must be non-null. Its toString() output is the whole body.
     */
    public static ab createJsonBody(JSONObject jsonObject) {
        return ab.a(formDataType, jsonObject.toString());
    }

    public static w.b_2 createImagePart(Context context, String filePath, String name) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (NullPointerException e) {
            LogUtils.handleException(TAG, e);
        }
        ab requestFile = ab.a(anyMediaType, file);
        return w.b_2.a(name, context.getResources().getString(R.string.app_name), requestFile);
    }

    /**
     * Built on the first call and then reused, so the base URL and the 60, 50 and 50 second
     * timeouts are fixed from then on.
     */
    public static m getRetrofit() {
        if (null == retrofit) {
            x svrClient = new x().z().a(60, TimeUnit.SECONDS)
                    .b(50, TimeUnit.SECONDS)
                    .c(50, TimeUnit.SECONDS)
                    .a();

            retrofit = new m.a_2()
                    .a(svrClient)
                    .a(c_2.a())
                    .a(a_2.a())
                    .a("https://rides.example/")
                    .a();
        }

        return retrofit;
    }

    /**
     * Created lazily on first use and shared afterwards.
     */
    public static f getGson() {
        if (gson == null) {
            gson = new f();
        }
        return gson;
    }


    /**
     * Builds a new, uncached instance on every call, with the same timeouts as getRetrofit. Its
     * builder gets a_2.a() but not c_2.a().
     */
    public m createRetrofit(String url) {
        x svrClient = new x().z().a(60, TimeUnit.SECONDS)
                .b(50, TimeUnit.SECONDS)
                .c(50, TimeUnit.SECONDS)
                .a();
        m retro = new m.a_2()
                .a(svrClient)
                .a(a_2.a())
                .a(url)
                .a();
        return retro;
    }
}
