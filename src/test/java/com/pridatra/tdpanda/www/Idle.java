package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the app's posted and timed work until a condition holds. */
public final class Idle {

    private Idle() {
    }

    /**
     * Advances the main looper 20 ms at a time (answers from the stand-in server and ffmpeg come on
     * worker threads, so it also waits) and starts FileDownloader's in-app service once the app asks
     * for it; fails after a minute.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && FileDownloadService.SharedMainProcessService.class.getName()
                    .equals(service.getComponent().getClassName())) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service)
                        .create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
