/*
 * Keeps one lazily created instance per process. It holds the application context rather than the
 * caller's, so an activity passed in is not kept alive, and only the first call's context is used.
 */
package com.jalnoria.eber.driver.utils;

import android.content.Context;

/**
 * The app's image loader, bound to the application context.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }
}
