/*
 * Stores ints in its own private "npclib_prefs" file, apart from the app's other preferences. Each
 * getInitstance call builds a new wrapper over that same file.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's own preferences file (first-run flags); missing ints read as 0. */
public class SharedpreferenceUtils {
    private static final String PREFS_NAME = "npclib_prefs";
    private final SharedPreferences prefs;

    private SharedpreferenceUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedpreferenceUtils getInitstance(Context context) {
        return new SharedpreferenceUtils(context);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // apply writes to disk in the background; a getInt right after already returns the new
        // value.
        prefs.edit().putInt(key, value).apply();
    }
}
