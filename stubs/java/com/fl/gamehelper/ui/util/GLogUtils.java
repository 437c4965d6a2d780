// Stand-in for the maker's gamehelper SDK (not served): debug logging.
package com.fl.gamehelper.ui.util;

import android.util.Log;

public class GLogUtils {

    public static void d(String aTag, String aMessage) {
        Log.d(aTag, aMessage);
    }
}
