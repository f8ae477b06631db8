package com.jalnoria.eber.driver.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper {

    /**
     * A context whose resources are in the given language; the device's language when none is
     * chosen.
     */
    public static Context setLocale(Context context, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return context;
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
