package com.rallara.flfuture.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean values in the named preference file. The kit's com.standard.kit.preferences.PreferencesUtil
 * keeps only strings and ints, so this one stands alone.
 */
public class PreferencesUtil {

	private SharedPreferences mPreferences;

	public PreferencesUtil(Context context, String fileName) {
		mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public boolean getBooleanDefaultFalse(String key) {
		return mPreferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
