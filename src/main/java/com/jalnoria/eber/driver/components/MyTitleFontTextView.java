package com.jalnoria.eber.driver.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in the title font of a screen's content. No font file ships with the app, so it keeps the theme's font.
 */
public class MyTitleFontTextView extends AppCompatTextView {

    public MyTitleFontTextView(Context context) {
        super(context);
    }

    public MyTitleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTitleFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
