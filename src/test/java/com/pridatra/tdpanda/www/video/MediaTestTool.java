/*
 * Wraps the ffmpeg executable bundled by org.bytedeco for the media tests. ffmpeg runs it and
 * returns the merged log; make builds an output file from generator arguments, and seconds reads a
 * file's length from the probe log. realDurations plugs seconds into ShadowMediaPlayer, so app
 * code sees real lengths. waitFor and waitForStart turn the main looper until a condition holds or
 * a given activity has been started.
 */
package com.pridatra.tdpanda.www.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.bytedeco.javacpp.Loader;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ffmpeg program of org.bytedeco:ffmpeg for making and probing media in the tests, and waiting for a screen's start. */
public final class MediaTestTool {
    /**
     * Only static helpers; no instances.
     */
    private MediaTestTool() {
    }

    /** Runs ffmpeg with the words given and answers its log (stderr). */
    public static String ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        // Loader.load unpacks the bundled executable and returns its path, which becomes the
        // command's first word.
        cmd.add(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
        cmd.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one read drain both, so the process cannot stall on a
        // full pipe that is never read.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(log);
        }
        // The exit code is not checked; callers judge the run by the log text or by the file made.
        p.waitFor();
        return log.toString(StandardCharsets.UTF_8.name());
    }

    static File make(File file, String... args) throws Exception {
        // "-y" overwrites the empty file that TemporaryFolder already created, and "-loglevel
        // error" keeps the log short; ffmpeg takes the output path last.
        List<String> cmd = new ArrayList<>(Arrays.asList("-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(file.getPath());
        ffmpeg(cmd.toArray(new String[0]));
        // The only check is that the output is not empty.
        assertTrue(file + " made", file.length() > 0);
        return file;
    }

    static double seconds(String path) throws Exception {
        // For "Duration: 00:01:02.50" this gives 0*3600 + 1*60 + 2.5 = 62.5 seconds; with no
        // match, for example when ffmpeg cannot read the input, it returns 0.
        Matcher m = Pattern.compile("Duration: (\\d+):(\\d\\d):(\\d\\d\\.\\d+)").matcher(ffmpeg("-i", path));
        return m.find() ? Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3)) : 0;
    }

    /** MediaPlayer under Robolectric answers the real length of the file it is given. */
    public static void realDurations() {
        // Reads the path from DataSource's private "dataSource" field by reflection, probes it and
        // reports the length in whole milliseconds; a checked failure is wrapped because the
        // lambda cannot throw one.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                return new ShadowMediaPlayer.MediaInfo((int) (seconds((String) f.get(ds)) * 1000), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs posted and ffmpeg work until cond holds (fails after timeoutSec). */
    static void waitFor(Callable<Boolean> cond, int timeoutSec) throws Exception {
        // The condition is tested before any idling, so a condition already true returns at once;
        // otherwise the deadline is checked before each idle and 50 ms sleep.
        long end = System.currentTimeMillis() + timeoutSec * 1000L;
        while (!cond.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The next started activity of that class; others started before it are skipped. */
    public static Intent waitForStart(Activity activity, String className, int timeoutSec) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains started intents in order. Ones of other classes, or with no component, are
            // consumed and lost, so a later call cannot see them.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutSec);
        return started[0];
    }
}
