package com.jalnoria.eber.driver.components;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Input in the app's body font. No font file ships with the app, so it keeps the theme's font.
 */
public class MyFontEdittextView extends AppCompatEditText {

    public MyFontEdittextView(Context context) {
        super(context);
    }

    public MyFontEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFontEdittextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
