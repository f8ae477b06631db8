/*
 * Tests the bank-detail screen for the seeded driver against the test server. The tests cover
 * adding an account through the form, the date picker, the gallery and crop, the order in which
 * form faults are refused, and removing an account behind a password. open waits for the screen's
 * loading dialog to close, so every check sees the loaded state. The toolbar icon both submits and
 * removes, and tapToolbarIcon answers the password dialog only when it is given a password.
 * server.failures makes a named request fail until it is cleared: 0 gives the network-error toast.
 * Each failure is followed by the same tap with failures cleared.
 */
package com.jalnoria.eber.driver;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnoria.eber.driver.components.PasswordDialog;
import com.safari.provider.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankDetailActivityTest extends AppTest {
    /**
     * FIELDS and VALUES are parallel arrays: index i of one belongs to index i of the other.
     * formRefusalsInOrder relies on this order matching the order of the screen's checks.
     */
    private static final int[] FIELDS = {R.id.etAccountHolderName, R.id.etAccountNumber,
            R.id.etRoutingNumber, R.id.etPersonalIdNumber};
    private static final String[] VALUES = {"Asha Rao", "000123456789", "110000000", "123456789"};

    /** Opens the screen for the seeded driver once get_bank_detail answered. */
    private BankDetailActivity open() {
        signInSeededDriver();
        BankDetailActivity activity =
                Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Taps the toolbar icon, then answers PasswordDialog if a password is given. */
    private static void tapToolbarIcon(Activity activity, String password) {
        activity.findViewById(R.id.ivToolbarIcon).performClick();
        if (password != null) {
            // The cast expects the tap to have opened a PasswordDialog as the latest dialog.
            PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.etPassword)).setText(password);
            dialog.findViewById(R.id.btnDialogPositive).performClick();
        }
    }

    /**
     * Checks that the picker's latest allowed day lies 13 years back. It then picks month index 2,
     * the third month since Calendar counts months from 0, confirms, and idles so the date
     * listener runs.
     */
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

    @Test
    public void addedAccountShowsMaskedAndLocked() throws Exception {
        BankDetailActivity activity = open();
        for (int i = 0; i < 4; i++) {
            view(activity, FIELDS[i]).setText(VALUES[i]);
        }
        pickDob(activity);
        // The screen writes day-month-year without padding: day 5, month index 2 plus 1 gives 3,
        // then the year.
        assertEquals("5-3-1990", view(activity, R.id.tvDob).getText().toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivDocumentImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // A real 40x30 PNG in the cache folder gives the gallery result a file Uri that the crop
        // screen can open.
        File image = new File(activity.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The gallery result makes the screen start the crop screen. That screen runs in
        // Robolectric, and its result code and intent are passed back by hand.
        Intent cropStart = shadowOf(activity).getNextStartedActivity();
        CropImageActivity crop =
                Robolectric.buildActivity(CropImageActivity.class, cropStart).setup().get();
        shadowOf(activity).receiveResult(cropStart, shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());

        server.failures.put("add_bank_detail", 0);
        tapToolbarIcon(activity, "secret123");
        waitForFailureShown(activity.getString(R.string.msg_network_error));
        server.failures.clear();
        tapToolbarIcon(activity, "secret123");
        // Success finishes the screen, and the server row keeps the full, unmasked number.
        waitFor(activity::isFinishing);
        assertEquals("000123456789", server.find("bank_details", "provider_id", "p1")
                .get("account_number").getAsString());

        // Reopening loads the saved account. Its 12-digit number shows as 8 stars plus the last 4
        // digits, the holder field is locked, the birth-date row is gone, and the toolbar icon
        // stays for removal.
        BankDetailActivity reopened = open();
        assertEquals("********6789", view(reopened, R.id.etAccountNumber).getText().toString());
        assertFalse(reopened.findViewById(R.id.etAccountHolderName).isEnabled());
        assertEquals(View.GONE, reopened.findViewById(R.id.llDob).getVisibility());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ivToolbarIcon).getVisibility());
    }

    @Test
    public void formRefusalsInOrder() {
        BankDetailActivity activity = open();
        int[] messages = {R.string.msg_plz_account_name, R.string.msg_plz_valid_account_number,
                R.string.msg_plz_valid_routing_number, R.string.msg_plz_valid_personal_id_number,
                R.string.msg_add_dob, R.string.msg_add_document_image};
        // Each round makes exactly one check fail. i = 0 leaves the name empty, and i = 1 to 3
        // enter a value one digit short. i = 4 has no birth date, and i = 5 has no document image.
        // After each refusal the valid value or date is put in, so the next round reaches the next
        // check.
        for (int i = 0; i < messages.length; i++) {
            if (i > 0 && i < 4) {
                view(activity, FIELDS[i]).setText(VALUES[i].substring(1)); // one digit short
            }
            tapToolbarIcon(activity, null);
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            if (i < 4) {
                view(activity, FIELDS[i]).setText(VALUES[i]);
            } else if (i == 4) {
                pickDob(activity);
            }
        }
        // No password dialog ever opened, so no request was sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog); // nothing sent
    }

    @Test
    public void removeNeedsTheRightPassword() {
        // Seeds an account for p1 directly on the server.
        JsonObject account = new JsonObject();
        account.addProperty("provider_id", "p1");
        account.addProperty("account_number", "000123456789");
        server.list("bank_details").add(account);
        // The first open fails its load and must show the network toast. A second open, with
        // failures cleared, loads the masked account.
        server.failures.put("get_bank_detail", 0);
        waitForFailureShown(open().getString(R.string.msg_network_error));
        server.failures.clear();
        BankDetailActivity activity = open();
        assertEquals("********6789", view(activity, R.id.etAccountNumber).getText().toString());

        ShadowToast.reset(); // the toast of the failed load above is not the answer awaited here
        tapToolbarIcon(activity, "wrong");
        // A wrong password is answered with the 412 message, and the account stays on the server.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_code_412), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.list("bank_details").size());

        server.failures.put("delete_bank_detail", 0);
        tapToolbarIcon(activity, "secret123");
        waitForFailureShown(activity.getString(R.string.msg_network_error));
        server.failures.clear();
        tapToolbarIcon(activity, "secret123");
        // After removal the birth-date row shows again, the number field is empty and editable,
        // and the server list is empty.
        waitFor(() -> activity.findViewById(R.id.llDob).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("bank_details").size());
        assertEquals("", view(activity, R.id.etAccountNumber).getText().toString());
        assertTrue(activity.findViewById(R.id.etAccountNumber).isEnabled());
    }
}
