/*
 * Provides the editing screens with a fresh output path, a duration probe and a runner for one
 * ffmpeg command. Callers get a path from newOutputPath, build a command that ends with it, and
 * pass both the command and the path to run. run starts the command through RxFFmpegInvoke and, on
 * finish, opens DisplayVideoActivity on the path it was given, so the command's last argument and
 * outPath must be the same string.
 */
package com.pridatra.michat.cutVideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.widget.Toast;

import com.pridatra.michat.cutVideo.effect.VideoConfig;
import com.pridatra.tdpanda.www.R;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import com.pridatra.tdpanda.www.DisplayVideoActivity;

/**
 * Runs one ffmpeg command of the filter, clip and edit screens and opens DisplayVideoActivity with
 * the result (extra "intentkey_value").
 */
public class FFmpegSaver {
    private static final String TAG = "FFmpegSaver";

    /** A new .mp4 path in VideoConfig's cache directory. */
    public static String newOutputPath(Activity activity, String prefix) {
        // The millisecond timestamp keeps names apart between saves; for example, prefix "clip"
        // gives clip_<millis>.mp4 in the cache directory.
        return new File(VideoConfig.getCacheDir(activity), prefix + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The video's duration in ms, 0 when unknown. */
    public static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives 0 here; a non-numeric value throws
            // NumberFormatException, which the catch below also turns into 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Errors from release are swallowed so they cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static RxFFmpegSubscriber run(final Activity activity, String[] command, final String outPath) {
        Toast.makeText(activity, R.string.cutvideo_saving, Toast.LENGTH_SHORT).show();
        RxFFmpegSubscriber subscriber = new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // A screen that was closed while ffmpeg ran does not start an activity.
                if (activity.isFinishing()) return;
                Intent intent = new Intent();
                intent.setClass(activity, DisplayVideoActivity.class);
                intent.putExtra("intentkey_value", outPath);
                activity.startActivity(intent);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, message);
                Toast.makeText(activity, R.string.cutvideo_failed, Toast.LENGTH_SHORT).show();
            }
        };
        // The subscriber is also returned, but the shown callers ignore it.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(subscriber);
        return subscriber;
    }
}
