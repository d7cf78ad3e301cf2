/*
 * Drives one full launch under Robolectric with native graphics on a 360x640 dp xhdpi screen, so
 * the pictures have real pixels. The server's address is published as a system property before the
 * activity is built, the launcher is found through the package manager rather than by name, and
 * waiting happens in two phases before the windows are drawn to files.
 */
package com.db.howtodrawnaruto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part. It serves the app server stand-in's shipped data, launches the
 * manifest's launcher activity, waits for the slides and the dialog, and writes pictures of both.
 * Run with: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        // Port 0 asks for any free port; the one actually bound is read back from the server's
        // address.
        int port = AppServer.start(new File("stubs/appserver/data"), 0).getAddress().getPort();
        System.setProperty("appserver.url", "http://127.0.0.1:" + port);

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity answering the launcher intent for this package is used; get(0) throws
        // if the manifest declares none.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();

        // First wait until any dialog has appeared.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        for (int i = 0; i < 20; i++) { // slide images load; the loader batches on the app's clock
            // The real sleep lets background threads progress while idleFor advances the main
            // looper's clock: about 1 s of wall time and 2 s of looper time over the 20 rounds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Read again, because a later dialog may have replaced the one seen above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog at all is taken to mean the server never replied.
        if (dialog == null) throw new AssertionError("no reply from the app server on port " + port);
        System.out.println("Home screen: " + picture(activity.getWindow().getDecorView(), "home"));
        System.out.println("Dialog: " + picture(dialog.getWindow().getDecorView(), "dialog"));
    }

    private static String picture(View view, String name) throws Exception {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
