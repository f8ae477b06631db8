/*
 * Tests the documents screen, whose list the server fills with three documents. open passes the
 * flag that tells whether the screen was reached from the drawer, and waits for all three rows.
 * text lays the list out and returns null for a hidden view, so a missing value can be asserted.
 * enter fills the latest alert dialog's fields in child order and confirms. Uploading runs through
 * value entry, the camera chooser, a camera result and a crop, each passed back by hand.
 * Submitting depends on every mandatory image being present and on the drawer flag.
 */
package com.jalnoria.eber.driver;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentActivityTest extends AppTest {

    private DocumentActivity open(boolean fromDrawer) {
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class)
                        .putExtra("is_click_inside_drawer", fromDrawer)).setup().get();
        // Waits for three rows, the number of documents the seeded server lists.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rcvDocuments);
    }

    /** The text of a view in a row, null while it is hidden. */
    private static String text(Activity activity, int row, int id) {
        RecyclerView list = list(activity);
        // A spec of 0 means UNSPECIFIED for both sides. The fixed layout at 480x2000 then creates
        // the rows that findViewByPosition looks up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView view = (TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * values[i] goes to the i-th child of the dialog's view, so callers must pass the values in
     * field order. Idling lets the confirm handler's posted work run.
     */
    private static void enter(String... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTitlesValuesAndMandatoryMarks() {
        signInSeededDriver();
        DocumentActivity activity = open(false);
        assertEquals("Driving licence", text(activity, 0, R.id.tvDocumentTittle));
        assertEquals("ID number DL-1234", text(activity, 0, R.id.tvIdNumber));
        assertEquals("Expiry date 2027-05-01", text(activity, 0, R.id.tvExpireDate));
        assertEquals("Required", text(activity, 0, R.id.tvOption));
        // Row 1 has no ID number and row 2 is not required, so both views are hidden.
        assertNull(text(activity, 1, R.id.tvIdNumber));
        assertNull(text(activity, 2, R.id.tvOption));
    }

    @Test
    public void uploadAsksTheValuesThenTheImageThroughCameraAndCrop() throws Exception {
        signInSeededDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        DocumentActivity activity = open(false);
        clickRow(list(activity), 0);
        // The expiry is not a date in the expected form, so it is refused before any image is
        // asked for.
        enter("DL-9999", "next year");
        assertEquals(activity.getString(R.string.msg_enter_expire_date),
                ShadowToast.getTextOfLatestToast());

        clickRow(list(activity), 0);
        enter("DL-9999", "2030-02-01");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        // The camera intent carries a content Uri in EXTRA_OUTPUT. The test writes three bytes
        // there itself, then reports RESULT_OK with no data, as a camera that wrote to
        // EXTRA_OUTPUT does.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri picture = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", picture.getScheme());
        byte[] bytes = {1, 2, 3};
        try (OutputStream out = activity.getContentResolver().openOutputStream(picture)) {
            out.write(bytes);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        // The camera result leads to the crop screen. Its result is handed back, which makes the
        // screen upload and reload the row.
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent)
                .setup().get();
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
        waitFor(() -> "ID number DL-9999".equals(text(activity, 0, R.id.tvIdNumber)));
        assertEquals("Expiry date 2030-02-01", text(activity, 0, R.id.tvExpireDate));
        // The server serves the upload under document d1. Its bytes must equal the three written.
        assertArrayEquals(bytes, new URL(server.url() + "uploads/d1.jpg").openStream().readAllBytes());
    }

    @Test
    public void submitNeedsEveryMandatoryImageThenGoesHomeOrBack() {
        signInSeededDriver();
        // Removing d2's picture must block the submit with a message, and no screen may start.
        server.find("documents", "_id", "d2").addProperty("document_picture", "");
        DocumentActivity missing = open(false);
        missing.findViewById(R.id.btnSubmit).performClick();
        assertEquals(missing.getString(R.string.msg_upload_all_documents),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(missing).getNextStartedActivity());

        // reset puts d2's picture back. A document status of 0 lets the test see submit raise it
        // to 1 and start MainDrawerActivity.
        server.reset();
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.setDocumentStatus(0);
        DocumentActivity seeded = open(false);
        seeded.findViewById(R.id.btnSubmit).performClick();
        assertEquals(MainDrawerActivity.class.getName(),
                shadowOf(seeded).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, preferences.getDocumentStatus());
        // Opened from the drawer, submit only finishes the screen.
        DocumentActivity fromDrawer = open(true);
        fromDrawer.findViewById(R.id.btnSubmit).performClick();
        assertTrue(fromDrawer.isFinishing());
    }
}
