// Stand-in for the maker's gamehelper SDK (not served): the device's service identity, kept in
// SharedPreferences "fl_gamehelper_service".
package com.fl.gamehelper.base.info.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * uid: given by the server's activation reply (user/active), "" until then.
 * deviceid: generated once on this device and sent with the activation.
 */
public class ServiceInfo {

    private static final String PREFS = "fl_gamehelper_service";
    private static final String KEY_UID = "uid";
    private static final String KEY_DEVICE_ID = "deviceid";

    public String uid;

    public ServiceInfo(Context aContext) {
        uid = getUid(aContext);
    }

    public static String getUid(Context aContext) {
        return prefs(aContext).getString(KEY_UID, "");
    }

    public static void saveUid(Context aContext, String aUid) {
        prefs(aContext).edit().putString(KEY_UID, aUid).commit();
    }

    public static synchronized String getDeviceId(Context aContext) {
        String deviceId = prefs(aContext).getString(KEY_DEVICE_ID, "");
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs(aContext).edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    private static SharedPreferences prefs(Context aContext) {
        return aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
