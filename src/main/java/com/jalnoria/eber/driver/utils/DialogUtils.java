/*
 * Groups static helpers that show progress, toast and alert messages, turn server error numbers
 * into text, and read device state. A static field keeps one progress dialog at a time: showing a
 * new one first dismisses the old one, and dismissing clears the field. Error numbers become text
 * through getErrorMessage, which both the int toast and the int alert use.
 */
package com.jalnoria.eber.driver.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.widget.Toast;

import com.safari.provider.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Progress, toast and alert dialogs, and checks of the device's state.
 */
public class DialogUtils {
    /**
     * The one open progress dialog. It holds the context it was built with until
     * dismissProgressDialog releases it.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message, boolean isCancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        // Dismissing first keeps a second call from leaving an earlier dialog on screen with no
        // reference left to close it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call never acts on a stale
        // dialog.
        progressDialog = null;
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text of a server error code, the string error_code_&lt;code&gt;.
     */
    public static void showToast(int errorCode, Context context) {
        showToast(getErrorMessage(errorCode, context), context);
    }

    public static void showAlertDialog(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.text_ok, null).show();
    }

    public static void showAlertDialog(int errorCode, Context context) {
        showAlertDialog(getErrorMessage(errorCode, context), context);
    }

    /**
     * Looks up a string resource named error_code_ followed by the number at run time; for code 42
     * it looks for error_code_42. getIdentifier returns 0 when no such string exists, and then the
     * text is the generic error string, a space and the number.
     */
    private static String getErrorMessage(int errorCode, Context context) {
        int id = context.getResources().getIdentifier("error_code_" + errorCode, "string",
                context.getPackageName());
        return id == 0 ? context.getString(R.string.text_error) + " " + errorCode
                : context.getString(id);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns true only when a running process with this app's package name is at foreground
     * importance; a null process list counts as not in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static String encodeImageToBase64(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses as JPEG at quality 80, and NO_WRAP keeps the Base64 text on a single line
        // with no line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The day with its English ordinal suffix, such as 1st, 2nd, 3rd, 11th or 22nd.
     */
    public static String getDayOfMonthSuffix(int day) {
        // 11, 12 and 13 take th even though they end in 1, 2 and 3, so they are caught before the
        // last-digit switch. For 21, 21 % 10 = 1, which gives 21st.
        if (day >= 11 && day <= 13) {
            return day + "th";
        }
        switch (day % 10) {
            case 1:
                return day + "st";
            case 2:
                return day + "nd";
            case 3:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    /**
     * The name of a trip's distance unit: 1 is kilometres, any other value miles.
     */
    public static String getDistanceUnit(Context context, int unit) {
        return context.getString(unit == 1 ? R.string.text_unit_km : R.string.text_unit_mile);
    }
}
