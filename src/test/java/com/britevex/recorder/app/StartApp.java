/*
 * Runs the app's launch path under Robolectric on a 360x640dp xhdpi screen with native graphics. A
 * Host first wires up the services. Each activity is then launched from the intent the previous
 * one started, and the last one shown is drawn to a PNG.
 */
package com.britevex.recorder.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, from its manifest's launcher (AnalyticsApplication, then
 * LoginActivity, following the activities it starts), and writes a screenshot of what shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        Intent next = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        Activity shown = null;
        // The loop ends at an activity that starts none, so shown holds the screen the user ends
        // up on.
        while (next != null) {
            // The class named by the intent's component is loaded by reflection; asSubclass throws
            // ClassCastException if it isn't an Activity.
            shown = host.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            // Only the next activity each one started is followed.
            next = shadowOf(shown).getNextStartedActivity();
        }
        File png = new File("target/start-screenshot.png").getAbsoluteFile();
        screenshot(shown, png);
        System.out.println("Screenshot: " + png);
    }

    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // launch ran setup, so the decor view is already laid out and its size gives the bitmap's
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
