// Stand-in for Tencent Bugly's crash report SDK (com.tencent.bugly, not served): there is no crash
// server here; it keeps the values it is given (app id, debug flag, user id).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String sAppId;

    private static boolean sDebug;

    private static String sUserId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
        sDebug = isDebug;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }
}
