/*
 * Stores and reads long values in one private SharedPreferences file named by PREFS_NAME, a
 * mutable static, so changing it switches the file for all later calls.
 */
package com.solmelix.view.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	public static String PREFS_NAME = "TrineaAndroidCommon";

	public static long getLong(Context context, String key) {
		// Falls back to -1 when the key is absent.
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences mSharedPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return mSharedPreference.getLong(key, defaultValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		SharedPreferences mSharedPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putLong(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
