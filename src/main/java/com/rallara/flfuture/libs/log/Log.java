package com.rallara.flfuture.libs.log;

/**
 * android.util.Log that can be switched off (Config turns it on for debug builds only).
 */
public class Log {

    private static boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.e(tag, msg);
        }
    }

}
