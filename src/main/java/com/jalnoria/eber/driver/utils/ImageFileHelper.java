package com.jalnoria.eber.driver.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files for photos the camera takes, and paths of images the driver picks.
 */
public class ImageFileHelper {
    private final Context context;

    public ImageFileHelper(Context context) {
        this.context = context;
    }

    /** A new file in the app's picture folder, named by the time it is made. */
    public File createImageFile() {
        File folder = new File(context.getExternalFilesDir(null), "pictures");
        folder.mkdirs();
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** The file path of a picked image: the media store's path, or a file URI's own path. */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public Uri getUriFromPath(String path) {
        return Uri.fromFile(new File(path));
    }
}
