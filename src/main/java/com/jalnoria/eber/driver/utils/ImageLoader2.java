package com.jalnoria.eber.driver.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image requests tied to a screen's lifecycle, through Glide.
 */
public class ImageLoader2 {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
