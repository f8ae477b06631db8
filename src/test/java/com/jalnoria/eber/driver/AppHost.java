/*
 * Walks through the app screen by screen, the way a user would see them start. Each pass builds
 * the activity named by the current intent and idles the main looper while polling for the next
 * activity that screen starts. It then prints the screen's visible texts and those of a dialog
 * still showing, and saves a PNG of the decor view. The walk stops on the first screen that starts
 * nothing before its wait runs out. Because every screen waits on its own replies from the server,
 * the run takes a few seconds per screen.
 */
package com.jalnoria.eber.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host, Robolectric, against the API stand-in: starts the launcher screen as
 * the launcher does, then every screen that the open one starts, and prints each screen's name
 * and texts and writes a picture of it to target/screens/. Run it with
 * mvn -B test -Dtest=AppHost.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTest {

    @Test
    public void run() throws IOException, ClassNotFoundException {
        // The package named here is the one the R class imports come from, as the launcher would
        // address it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.safari.provider", SplashScreenActivity.class.getName());
        for (int screen = 1; intent != null; screen++) {
            // The class is resolved by reflection from the intent's component. A name that cannot
            // be found throws ClassNotFoundException, and a class that is not an Activity fails
            // asSubclass.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get();
            // Cleared before the wait, so the outer loop ends when nothing is started.
            intent = null;
            // Waits up to 300 rounds of idle plus a 10 ms sleep, about 3 seconds, for server
            // replies to arrive and for the screen to start the next one.
            for (int i = 0; i < 300 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                sleep();
            }
            // The screen is shown after the wait, so its picture holds whatever state it reached
            // by then.
            show(screen, activity);
        }
    }

    private static void show(int screen, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // This is the latest dialog of the whole run, possibly opened by an earlier screen, so it
        // is printed only while still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Bitmap.createBitmap refuses a width or height of 0, so a view that was never laid out
        // still gives a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        // Files are named by screen number and class name, for example
        // "1-SplashScreenActivity.png", so a later run overwrites the same files.
        try (FileOutputStream out = new FileOutputStream(new File(folder, screen + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE ends the walk for its
     * whole subtree, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set rather than swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
