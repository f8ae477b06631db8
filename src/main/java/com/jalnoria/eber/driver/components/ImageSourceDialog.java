/*
 * Abstract dialog with a camera option and a gallery option whose clicks go to the subclass's
 * onCameraClick or onGalleryClick; it never dismisses itself.
 */
package com.jalnoria.eber.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.safari.provider.R;

/**
 * Lets the driver take a photo or pick one from the gallery.
 */
public abstract class ImageSourceDialog extends Dialog implements View.OnClickListener {

    public ImageSourceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_source);
        findViewById(R.id.tvCamera).setOnClickListener(this);
        findViewById(R.id.tvGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the camera view is tested, so any other click is treated as gallery.
        if (view.getId() == R.id.tvCamera) {
            onCameraClick();
        } else {
            onGalleryClick();
        }
    }

    public abstract void onCameraClick();

    public abstract void onGalleryClick();
}
