// Stand-in for the maker's gamehelper SDK (not served): text helpers.
package com.fl.gamehelper.ui.util;

public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(String aText) {
        return aText == null || aText.length() == 0;
    }
}
