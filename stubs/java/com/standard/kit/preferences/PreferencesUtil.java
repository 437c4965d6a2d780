// Stand-in for the maker's standard kit SDK (not served): a typed wrapper over one
// SharedPreferences file.
package com.standard.kit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private SharedPreferences mPreferences;

    public PreferencesUtil(Context aContext, String aName) {
        mPreferences = aContext.getSharedPreferences(aName, Context.MODE_PRIVATE);
    }

    /** The stored int, or 0. */
    public int getInt(String aKey) {
        return mPreferences.getInt(aKey, 0);
    }

    public int getInt(String aKey, int aDefault) {
        return mPreferences.getInt(aKey, aDefault);
    }

    /** The stored string, or "". */
    public String getString(String aKey) {
        return mPreferences.getString(aKey, "");
    }

    public String getString(String aKey, String aDefault) {
        return mPreferences.getString(aKey, aDefault);
    }

    public void putInt(String aKey, int aValue) {
        mPreferences.edit().putInt(aKey, aValue).commit();
    }

    public void putString(String aKey, String aValue) {
        mPreferences.edit().putString(aKey, aValue).commit();
    }
}
