// Stand-in for the maker's standard kit SDK (not served): keeps the kit's running downloads by
// the Context that started them, so a screen can cancel its own when it stops.
package com.standard.kit.net.volley;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyConnectionManager {

    private static final Map<Object, List<HttpURLConnection>> sRunning = new HashMap<Object, List<HttpURLConnection>>();

    public static synchronized void add(Object aTag, HttpURLConnection aConnection) {
        List<HttpURLConnection> list = sRunning.get(aTag);
        if (list == null) {
            list = new ArrayList<HttpURLConnection>();
            sRunning.put(aTag, list);
        }
        list.add(aConnection);
    }

    public static synchronized void remove(Object aTag, HttpURLConnection aConnection) {
        List<HttpURLConnection> list = sRunning.get(aTag);
        if (list != null) {
            list.remove(aConnection);
            if (list.isEmpty()) {
                sRunning.remove(aTag);
            }
        }
    }

    /** Aborts every download started with aActivity as its Context. */
    public static void cancelAll(Activity aActivity) {
        List<HttpURLConnection> list;
        synchronized (VolleyConnectionManager.class) {
            list = sRunning.remove(aActivity);
        }
        if (list != null) {
            for (HttpURLConnection connection : list) {
                connection.disconnect();
            }
        }
    }
}
