/*
 * Builds a dialog with no title bar from the dialog_password layout, fills in the title, the hint
 * and both button labels, and hands every outcome to three abstract hooks. Clicking the positive
 * button passes the password field to onYesClick, and clicking the other button calls onNoClick.
 * Cancelling, which is possible only when isCancelable is true, reaches onCancelClick through the
 * cancel listener. No path here dismisses the dialog, so a subclass decides when it closes.
 */
package com.jalnoria.eber.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.safari.provider.R;

/**
 * Asks for the driver's password before a protected change; the caller checks what was typed.
 */
public abstract class PasswordDialog extends Dialog implements View.OnClickListener {
    private final MyFontEdittextView passwordInput;

    public PasswordDialog(Context context, String title, String yesText, String noText,
                          String hint, boolean isCancelable) {
        super(context);
        // Must come before setContentView, because Android throws once the window already has
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password);
        ((MyFontTextView) findViewById(R.id.tvDialogTitle)).setText(title);
        passwordInput = (MyFontEdittextView) findViewById(R.id.etPassword);
        passwordInput.setHint(hint);
        MyFontButton yesButton = (MyFontButton) findViewById(R.id.btnDialogPositive);
        MyFontButton noButton = (MyFontButton) findViewById(R.id.btnDialogNegative);
        yesButton.setText(yesText);
        noButton.setText(noText);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        setCancelable(isCancelable);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onCancelClick();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the positive button's id is tested, so any other view wired to this listener counts
        // as No.
        if (view.getId() == R.id.btnDialogPositive) {
            onYesClick(passwordInput);
        } else {
            onNoClick();
        }
    }

    public abstract void onYesClick(EditText passwordEditText);

    public abstract void onNoClick();

    public abstract void onCancelClick();
}
