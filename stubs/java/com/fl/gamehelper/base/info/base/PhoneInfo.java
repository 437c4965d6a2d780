// Stand-in for the maker's gamehelper SDK (not served): phone facts for URLs.
package com.fl.gamehelper.base.info.base;

public class PhoneInfo {

    /** The SDK level as two digits, e.g. "8" gives "08", "35" stays "35". */
    public static String getSdkStr(String aSdk) {
        return aSdk.length() < 2 ? "0" + aSdk : aSdk;
    }
}
