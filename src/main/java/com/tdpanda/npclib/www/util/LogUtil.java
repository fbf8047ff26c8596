/*
 * Forwards to android.util.Log at error, info and debug levels; String.valueOf turns a null
 * message into "null".
 */
package com.tdpanda.npclib.www.util;

import android.util.Log;

public class LogUtil {

    public static void LogError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void LogInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void LogDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
