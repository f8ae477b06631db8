package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cropper's screen (see CropImage): it keeps the whole image, copying it to a
 * new file that it returns as the crop, or returns the error when the image cannot be read.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Intent result = new Intent();
        File crop = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(crop)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            result.putExtra(CropImage.EXTRA_URI, Uri.fromFile(crop));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
