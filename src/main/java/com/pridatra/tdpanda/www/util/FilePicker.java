/*
 * Starts the system content picker, limited either to any file or to videos only. Both routes
 * share a private helper that asks only for openable content. The caller can then read the
 * returned Uri as a stream.
 */
package com.pridatra.tdpanda.www.util;

import android.app.Activity;
import android.content.Intent;

/** Opens the system picker; the chosen file's Uri comes back in onActivityResult's data. */
public class FilePicker {

    public static void pickFile(Activity activity, int requestCode) {
        pick(activity, "*/*", requestCode);
    }

    public static void pickVideo(Activity activity, int requestCode) {
        pick(activity, "video/*", requestCode);
    }

    /**
     * CATEGORY_OPENABLE limits choices to content the caller can open as a stream through a
     * ContentResolver.
     */
    private static void pick(Activity activity, String mimeType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
