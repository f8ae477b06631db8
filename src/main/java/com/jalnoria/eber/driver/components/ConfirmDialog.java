/*
 * Abstract two-button dialog. The constructor inflates the layout and looks up both buttons.
 * onCreate runs when the dialog is first created; it fills in the title, message and button texts
 * and routes both clicks to the subclass's onPositiveClick or onNegativeClick. Neither button
 * dismisses the dialog here, and back or outside touches cannot cancel it, so a subclass has to
 * dismiss it itself.
 */
package com.jalnoria.eber.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.safari.provider.R;

/**
 * A title, a message and two buttons; the caller decides what each button does.
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Public and assigned in the constructor, so a caller can reach the negative button before the
     * dialog is shown.
     */
    public MyFontButton secondaryButton;
    private final String title, message, positiveText, negativeText;
    private MyFontButton primaryButton;

    public ConfirmDialog(Context context, String title, String message, String positiveText,
                         String negativeText) {
        super(context);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        primaryButton = (MyFontButton) findViewById(R.id.btnDialogPositive);
        secondaryButton = (MyFontButton) findViewById(R.id.btnDialogNegative);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyFontTextView titleText = (MyFontTextView) findViewById(R.id.tvDialogTitle);
        titleText.setText(title);
        // A null title hides the title view entirely instead of leaving an empty line.
        titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((MyFontTextView) findViewById(R.id.tvDialogMessage)).setText(message);
        primaryButton.setText(positiveText);
        secondaryButton.setText(negativeText);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the positive button counts as the negative one.
        if (view.getId() == R.id.btnDialogPositive) {
            onPositiveClick();
        } else {
            onNegativeClick();
        }
    }

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();
}
