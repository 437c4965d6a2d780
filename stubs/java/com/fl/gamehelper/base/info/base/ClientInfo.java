// Stand-in for the maker's gamehelper SDK (not served): the client's channel, read from the
// manifest <meta-data android:name="FL_SUB_COOP_ID">.
package com.fl.gamehelper.base.info.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ClientInfo {

    private String mSubCoopID = "0";

    public ClientInfo(Context aContext) {
        try {
            ApplicationInfo info = aContext.getPackageManager().getApplicationInfo(
                    aContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("FL_SUB_COOP_ID") != null) {
                mSubCoopID = String.valueOf(metaData.get("FL_SUB_COOP_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /** The sub-channel id, "0" when the manifest names none. */
    public String getSubCoopID() {
        return mSubCoopID;
    }
}
