/*
 * Drives the app under Robolectric without asserting anything. Each screen is launched, the main
 * looper is idled, and the visible texts of the activity window and of any newly shown dialog are
 * printed, then each is rendered into a numbered PNG. follow polls the launched activity for the
 * next intent it started and recurses into that activity. A chain of hand-overs is therefore
 * walked until a screen starts nothing, starts an intent without a component, or finishes. The
 * shot counter and lastDialog live for the whole run, so file numbers keep rising across both
 * launcher chains.
 */
package com.pridatra.tdpanda.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatra.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test: its name does not end in Test):
 * {@code mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the stand-in server, launches WelComeActivity under Robolectric, follows the splash's
 * hand-over, and for each screen reached prints its class name and visible texts and writes a PNG
 * of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Relative to the working directory; start creates it before the first PNG is written, since
     * FileOutputStream fails on a missing folder.
     */
    private final File screens = new File("target/screens");
    /**
     * Incremented before each file name is built, so the first PNG is numbered 01.
     */
    private int shot;
    /**
     * ShadowDialog.getLatestDialog keeps returning the same dialog after later activities launch;
     * remembering it keeps one dialog from being printed again under the next screen's name.
     */
    private Dialog lastDialog;

    @Test
    public void start() throws Exception {
        StubServer.startShared();
        screens.mkdirs();
        // The splash counts down on its own timer thread, then hands over to the home screen.
        follow(launch(WelComeActivity.class, new Intent()), 10000);
        // The menu is the second launcher entry; on a first run it opens the guide.
        follow(launch(MuenActivity.class, new Intent()), 1000);
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }

    /**
     * setup() drives the activity through create, start and resume before show captures it.
     */
    private Activity launch(Class<? extends Activity> cls, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        show(activity);
        return activity;
    }

    /**
     * Only the first step uses the caller's timeout; every activity reached by recursion gets 1000
     * ms. An implicit intent (no component) ends the chain, and asSubclass throws if the named
     * class is not an Activity.
     */
    private void follow(Activity from, long timeoutMs) throws Exception {
        Intent next = waitForStart(from, timeoutMs);
        if (next != null && next.getComponent() != null) {
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            follow(launch(cls.asSubclass(Activity.class), next), 1000);
        }
    }

    /**
     * Polls in real time: each round idles the main looper so posted work runs, then checks. With
     * 10000 ms and 100 ms sleeps that is about 100 rounds. Null means the timeout passed or the
     * activity finished without starting anything.
     */
    private Intent waitForStart(Activity from, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started intent is
            // followed once.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Checked after the start check, so an activity that starts the next screen and
            // finishes itself still hands over its intent.
            if (from.isFinishing()) {
                return null;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        print(name, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // isShowing skips a dialog that was already dismissed.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            print(name + " dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
    }

    private void print(String title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + title);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Falls back to 480 by 800 for a window that was never laid out.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Only a zero width triggers the manual measure and layout, which uses exactly w by h.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces become underscores; for example, a third shot titled "MuenActivity dialog X" is
        // written as 03_MuenActivity_dialog_X.png.
        File file = new File(screens, String.format("%02d_%s.png", ++shot, title.replace(' ', '_')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file.getPath());
    }

    /**
     * Depth-first in child order, so texts come out in layout-tree order. A view that is not shown
     * or has no on-screen area is skipped together with its whole subtree, and empty texts are
     * left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
