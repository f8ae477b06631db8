/*
 * Wraps Android's Log for errors and debug text. String.valueOf logs a throwable that has no
 * message as the text null.
 */
package com.jalnoria.eber.driver.utils;

import android.util.Log;

public class LogUtils {

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
