/*
 * Sets up file downloading when the app starts, and offers shared resources through helpers. These
 * are named folders under app storage, a lazily made video proxy cache, and a TextToSpeech engine
 * that is started and shut down on request. The folder helpers create the folder on every call, so
 * callers can write to the returned path at once.
 */
package com.pridatra.tdpanda.www;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.speech.tts.TextToSpeech;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Locale;

/**
 * The application: the folders the screens write to (each path ends with "/"), the video cache,
 * the text-to-speech engine and the SDKs, set up as the app starts.
 */
public class App extends Application {

    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * allPermissions adds the camera and the microphone to the two storage permissions.
     */
    public static String[] allPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    private static HttpProxyCacheServer proxyCache;
    private TextToSpeech tts;

    @Override
    public void onCreate() {
        super.onCreate();
        initThirdPartySdks();
    }

    private static String dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        // The trailing "/" lets callers append a file name directly, as in getFontDir(context) +
        // name.
        return dir.getAbsolutePath() + "/";
    }

    public static String getTempFileDir(Context context) {
        return dir(context, "temp_file");
    }

    public static String getTempDir(Context context) {
        return dir(context, "temp");
    }

    public static String getCacheVideoDir(Context context) {
        return dir(context, "cache_video");
    }

    public static String getDraftImageDir(Context context) {
        // Nested names such as "draft/image" work because mkdirs creates each missing parent
        // folder.
        return dir(context, "draft/image");
    }

    public static String getDraftVideoDir(Context context) {
        return dir(context, "draft/video");
    }

    public static String getFontDir(Context context) {
        return dir(context, "font");
    }

    public static String getVideoDir(Context context) {
        return dir(context, "video");
    }

    /** The public folder the works are saved into; the works list shows the paths that contain "BOC". */
    public static String getAlbumDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "BOC");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Synchronized so that two threads cannot each build a proxy; the folder from the first call's
     * context is used for the rest of the process.
     */
    public static synchronized HttpProxyCacheServer getProxyCache(Context context) {
        if (proxyCache == null) {
            proxyCache = new HttpProxyCacheServer(new File(getCacheVideoDir(context), "proxy"));
        }
        return proxyCache;
    }

    public void initTts() {
        if (tts == null) {
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // tts is checked here because stopTts may clear it before the engine finishes
                    // starting.
                    if (status == TextToSpeech.SUCCESS && tts != null) {
                        tts.setLanguage(Locale.CHINA);
                    }
                }
            });
        }
    }

    public void stopTts() {
        if (tts != null) {
            tts.stop();
            // shutdown frees the engine, and tts is set to null so the next initTts builds a fresh
            // one.
            tts.shutdown();
            tts = null;
        }
    }

    public void initThirdPartySdks() {
        FileDownloader.setup(this);
    }
}
