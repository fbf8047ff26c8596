/*
 * Keeps the app's settings in one private SharedPreferences file, opened through the application
 * context, behind typed getters and setters whose defaults are "", 0 and false. Each getInstance
 * call builds a new wrapper over the same file, so wrappers never disagree.
 */
package com.solmelix.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and signed-in user's values in one private preferences file. Missing keys
 * read as "", 0 or false.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "app_prefs";
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
