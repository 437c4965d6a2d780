// Stand-in for the maker's standard kit SDK (not served): text helpers.
package com.standard.kit.text;

public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(String aText) {
        return aText == null || aText.length() == 0;
    }
}
