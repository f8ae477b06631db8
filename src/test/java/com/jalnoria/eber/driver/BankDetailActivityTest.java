package com.jalnoria.eber.driver;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnoria.eber.driver.components.ImageSourceDialog;
import com.jalnoria.eber.driver.components.PasswordDialog;
import com.safari.provider.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankDetailActivityTest extends AppTest {

    /** Opens the screen for the seeded driver and waits for get_bank_detail's reply. */
    private BankDetailActivity open() {
        signInSeededDriver();
        BankDetailActivity activity =
                Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar icon and, if it asks, gives the password to PasswordDialog. */
    private static void tapToolbarIcon(Activity activity, String password) {
        activity.findViewById(R.id.ivToolbarIcon).performClick();
        if (password != null) {
            PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
            dialog.findViewById(R.id.btnDialogPositive).performClick();
        }
    }

    private static void pickDob(Activity activity) {
        activity.findViewById(R.id.tvDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(picker.getDatePicker().getMaxDate());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 13, latest.get(Calendar.YEAR));
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void seedAccount() {
        JsonObject account = new JsonObject();
        account.addProperty("provider_id", "p1");
        account.addProperty("account_holder_name", "Asha Rao");
        account.addProperty("account_number", "000123456789");
        account.addProperty("routing_number", "110000000");
        account.addProperty("account_holder_type", "individual");
        server.list("bank_details").add(account);
    }

    @Test
    public void addedAccountIsShownMaskedWithLockedFields() throws IOException {
        BankDetailActivity activity = open();
        type(activity, R.id.etAccountHolderName, "Asha Rao");
        type(activity, R.id.etAccountNumber, "000123456789");
        type(activity, R.id.etRoutingNumber, "110000000");
        type(activity, R.id.etPersonalIdNumber, "123456789");
        pickDob(activity);
        assertEquals("5-3-1990", text(activity, R.id.tvDob));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivDocumentImage).performClick();
        ((ImageSourceDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvGallery)
                .performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File image = new File(activity.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        Intent cropStart = shadowOf(activity).getNextStartedActivity();
        CropImageActivity crop =
                Robolectric.buildActivity(CropImageActivity.class, cropStart).setup().get();
        shadowOf(activity).receiveResult(cropStart, shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());

        tapToolbarIcon(activity, "secret123");
        waitFor(activity::isFinishing);
        JsonObject stored = server.find("bank_details", "provider_id", "p1");
        assertEquals("000123456789", stored.get("account_number").getAsString());
        assertEquals("individual", stored.get("account_holder_type").getAsString());

        BankDetailActivity view = open();
        assertEquals("********6789", text(view, R.id.etAccountNumber));
        assertEquals("Asha Rao", text(view, R.id.etAccountHolderName));
        assertEquals("110000000", text(view, R.id.etRoutingNumber));
        assertFalse(view.findViewById(R.id.etAccountNumber).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.llDob).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivToolbarIcon).getVisibility());
    }

    @Test
    public void formRefusesEachMissingFieldInOrderAndSendsNothing() {
        BankDetailActivity activity = open();
        int[][] steps = {
                {R.id.etAccountHolderName, R.string.msg_plz_account_name},
                {R.id.etAccountNumber, R.string.msg_plz_valid_account_number},
                {R.id.etRoutingNumber, R.string.msg_plz_valid_routing_number},
                {R.id.etPersonalIdNumber, R.string.msg_plz_valid_personal_id_number},
                {R.id.tvDob, R.string.msg_add_dob},
                {0, R.string.msg_add_document_image}};
        String[] values = {"Asha Rao", "000123456789", "110000000", "123456789"};
        for (int i = 0; i < steps.length; i++) {
            tapToolbarIcon(activity, null);
            assertEquals(activity.getString(steps[i][1]), ShadowToast.getTextOfLatestToast());
            if (i > 0 && i < 4) {
                // one digit short
                type(activity, steps[i][0], values[i].substring(1));
                tapToolbarIcon(activity, null);
                assertEquals(activity.getString(steps[i][1]), ShadowToast.getTextOfLatestToast());
            }
            if (i < 4) {
                type(activity, steps[i][0], values[i]);
            } else if (i == 4) {
                pickDob(activity);
            }
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertEquals(0, server.list("bank_details").size());
    }

    @Test
    public void removingNeedsTheRightPasswordAndReopensTheEmptyForm() {
        seedAccount();
        BankDetailActivity activity = open();
        assertEquals("********6789", text(activity, R.id.etAccountNumber));

        tapToolbarIcon(activity, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_code_470), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.list("bank_details").size());

        tapToolbarIcon(activity, "secret123");
        waitFor(() -> activity.findViewById(R.id.llDob).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("bank_details").size());
        assertEquals("", text(activity, R.id.etAccountNumber));
        assertEquals("", text(activity, R.id.etAccountHolderName));
        assertTrue(activity.findViewById(R.id.etAccountNumber).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPersonalId).getVisibility());
    }
}
