/*
 * Holds app-wide video settings as mutable static fields, so a change made anywhere is seen by
 * every later reader; durations are in milliseconds.
 */
package com.pridatra.michat.cutVideo.effect;

import android.content.Context;

import com.pridatra.tdpanda.www.App;

import java.io.File;

public class VideoConfig {
    public static boolean showPreview = true;
    public static int previewDurationMs = 3 * 1000;
    public static int frameRate = 10;
    public static int clipDurationMs = 3 * 1000;
    public static int defaultType = 1;

    public static long maxDurationMs = 30 * 1000;

    /**
     * Wraps the cache video path from App in a File without creating the directory.
     */
    public static File getCacheDir(Context context) {
        return new File(App.getCacheVideoDir(context));
    }
}
