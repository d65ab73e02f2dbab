/*
 * Picks the activity to open from system properties, builds it through a full lifecycle and lets
 * the main looper run for start.seconds of simulated time, with short real sleeps so that work on
 * other threads can post back. If the activity has finished and started another, as a start screen
 * does, the run follows that chain and gives each new activity the same span. The last activity
 * reached is then written out: its visible texts, those of a showing dialog, and a drawing of the
 * window with the dialog laid over it.
 */
package com.minotia.typhoon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovel.common.base.GroupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The program's start in its host, Robolectric (README: "Start"): creates MyApplication from the
 * manifest, launches the launcher activity (or -Dstart.activity=CLASS, or -Dstart.fragment=CLASS
 * in GroupActivity), runs the main looper and writes the visible texts and a PNG of the window
 * under target/start/. Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The stand-in servers, started before Robolectric creates MyApplication (which reads typhoon.server). */
    @BeforeClass
    public static void startServers() {
        server.StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        String fragment = System.getProperty("start.fragment", "");
        Intent intent;
        // A fragment class takes precedence over start.activity when both are set.
        if (!fragment.isEmpty()) {
            // opened in GroupActivity as the app's own screens open it
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            GroupActivity.start(caller, Class.forName(fragment));
            // The intent is the one the helper recorded on the caller, so the fragment gets the
            // same extras as in the app.
            intent = Shadows.shadowOf(caller).getNextStartedActivity();
        } else if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        // All three branches end here: the class comes from the intent's component, so one build
        // serves the launcher, a named activity and GroupActivity alike.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // With the default of 5, the loop runs 50 rounds of 100 ms looper time, 5 s in all, plus
        // 20 ms of real time per round.
        long seconds = Long.getLong("start.seconds", 5);
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The run moves on only from a finished activity; one that started another but stays open
        // is the one written.
        while (next != null && activity.isFinishing()) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Each followed activity gets the full start.seconds in a single idle, without the
            // real-time sleeps of the first loop.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        write(activity);
    }

    private static void write(Activity activity) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // Only the most recent dialog is considered, and only while it is still showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println("activity: " + activity.getClass().getName());
            texts(root, out);
            if (top != null) {
                out.println("dialog:");
                texts(top, out);
            }
        }
        // If the decor view was never laid out, its size is 0 and a 1080×1920 bitmap is used
        // instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            // the dialog's window, centred over a dimmed activity
            canvas.drawColor(0x99000000);
            // Centres the dialog: for example, a dialog 600 pixels wide on a 720-pixel window is
            // shifted by (720 − 600) / 2 = 60.
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: " + activity.getClass().getName() + ", screen in " + dir.getAbsolutePath());
    }

    private static void texts(View view, PrintWriter out) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) return;
        // Texts are printed depth first in child order, one per line, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
