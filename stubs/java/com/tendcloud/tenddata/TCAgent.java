// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata, not served): there is no
// analytics server here; events and pages are not kept.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {

    private static String sAppId;

    private static String sChannelId;

    private static boolean sReportUncaughtExceptions;

    public static void init(Context context, String appId, String channelId) {
        sAppId = appId;
        sChannelId = channelId;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        sReportUncaughtExceptions = enabled;
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
