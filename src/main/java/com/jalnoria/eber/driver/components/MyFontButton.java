package com.jalnoria.eber.driver.components;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button in the app's body font. No font file ships with the app, so it keeps the theme's font.
 */
public class MyFontButton extends AppCompatButton {

    public MyFontButton(Context context) {
        super(context);
    }

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
