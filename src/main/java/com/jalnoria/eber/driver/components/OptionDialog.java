/*
 * A ConfirmDialog with a null title whose constructor takes the no text first but passes the yes
 * text first.
 */
package com.jalnoria.eber.driver.components;

import android.content.Context;

/**
 * A yes-or-no question without a title.
 */
public abstract class OptionDialog extends ConfirmDialog {

    public OptionDialog(Context context, String message, String textNo, String textYes) {
        super(context, null, message, textYes, textNo);
    }
}
