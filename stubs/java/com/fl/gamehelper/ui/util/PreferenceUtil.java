// Stand-in for the maker's gamehelper SDK (not served): remembered passwords, one per account
// name, in SharedPreferences "fl_gamehelper_pwd" (key = account name).
package com.fl.gamehelper.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String PREFS = "fl_gamehelper_pwd";

    public static void savePwd(Context aContext, String aAccount, String aPassword) {
        prefs(aContext).edit().putString(aAccount, aPassword).commit();
    }

    /** The remembered password of aAccount, or "". */
    public static String getPwd(Context aContext, String aAccount) {
        return prefs(aContext).getString(aAccount, "");
    }

    private static SharedPreferences prefs(Context aContext) {
        return aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
