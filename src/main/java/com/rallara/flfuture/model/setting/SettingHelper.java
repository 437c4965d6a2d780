/*
 * Reads and writes single String, boolean and int values by key in one private preference file,
 * fetched again through the Context on each call. Each write runs commit, so the value is saved
 * before the setter returns. A read gives the caller's default when the key is missing.
 */
package com.rallara.flfuture.model.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed read/write of the app settings, kept in the preference file "setting".
 */
public class SettingHelper {

	private static final String SP_NAME = "setting";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void setEditor(Context context, String key, String value) {
		// commit blocks the calling thread until the write is done; its boolean result is ignored
		// here.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setEditor(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void setEditor(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static String getSharedPreferences(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	/**
	 * A key must be read with the type it was stored with; reading an int key as a boolean throws
	 * ClassCastException.
	 */
	public static boolean getSharedPreferences(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static int getSharedPreferences(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}
}
