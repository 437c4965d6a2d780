// Stand-in for the maker's gamehelper SDK (not served): the logged-in account as an embedding
// game sees it (read from UserData).
package com.fl.gamehelper.base.info;

import android.content.Context;

import com.fl.gamehelper.base.info.base.PropertiesInfo;

public class AccountInfo {

    private PropertiesInfo mInfo;

    public AccountInfo(Context aContext) {
        mInfo = UserData.getPropertiesInfo(aContext);
    }

    public String getUuid() {
        return mInfo.uuid;
    }

    public String getFlnickname() {
        return mInfo.nickname;
    }

    /** "1" logged in, "0" not. */
    public String getLoginStatus() {
        return mInfo.uuid.length() == 0 ? "0" : "1";
    }

    public String getSign() {
        return mInfo.sign;
    }

    public String getSourceid() {
        return mInfo.sourceid;
    }

    public String getTimestamp() {
        return mInfo.timestamp;
    }

    public String getUniqueid() {
        return mInfo.uniqueid;
    }
}
