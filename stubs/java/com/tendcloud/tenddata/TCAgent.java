// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata, not served): there is no
// analytics server here; events are kept in memory in the order they came (getEvents gives
// {eventId, label} pairs), and onResume/onPause keep the page (activity class name) now shown.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {

    private static final List<String[]> sEvents = new ArrayList<String[]>();

    private static String sAppId;

    private static String sChannelId;

    private static boolean sReportUncaughtExceptions;

    private static String sCurrentPage;

    public static void init(Context context, String appId, String channelId) {
        sAppId = appId;
        sChannelId = channelId;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        sReportUncaughtExceptions = enabled;
    }

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (sEvents) {
            sEvents.add(new String[] { eventId, label });
        }
    }

    public static void onResume(Activity activity) {
        sCurrentPage = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        sCurrentPage = null;
    }

    public static List<String[]> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<String[]>(sEvents);
        }
    }

    public static String getCurrentPage() {
        return sCurrentPage;
    }
}
