package com.jalnoria.eber.driver.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in the app's title font, as in the toolbar. No font file ships with the app, so it keeps the theme's font.
 */
public class MyAppTitleFontTextView extends AppCompatTextView {

    public MyAppTitleFontTextView(Context context) {
        super(context);
    }

    public MyAppTitleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAppTitleFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
