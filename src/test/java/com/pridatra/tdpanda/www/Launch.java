package com.pridatra.tdpanda.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.video.MediaTestTool;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Test helper: starts the app's servers and the app at its launcher screen, and follows the splash to home. */
public final class Launch {

    private Launch() {
    }

    /** The home screen the splash hands over to, with its privacy rules accepted. */
    public static HomeActivity home() throws Exception {
        // A new process starts with ButterKnife's clicks on; an earlier test class may have left them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        StubServer.startShared();
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Intent next = MediaTestTool.waitForStart(splash, HomeActivity.class.getName(), 60);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.private_rule_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
