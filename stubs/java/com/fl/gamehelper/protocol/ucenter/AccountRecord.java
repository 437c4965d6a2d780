// Stand-in for the maker's gamehelper SDK (not served): one account that has logged in on this
// device (from "member/accountrecord").
package com.fl.gamehelper.protocol.ucenter;

import java.io.Serializable;

public class AccountRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mUuid;
    public String mUserName;
    public String mShowName;
    public String mSourceId;
    public String mAcountType;
    public String userFace;

    public String getmShowName() {
        return mShowName;
    }

    public void setmShowName(String aShowName) {
        mShowName = aShowName;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String aUserFace) {
        userFace = aUserFace;
    }

    public void setmUuid(String aUuid) {
        mUuid = aUuid;
    }

    public void setmUserName(String aUserName) {
        mUserName = aUserName;
    }

    public void setmSourceId(String aSourceId) {
        mSourceId = aSourceId;
    }

    public void setmAcountType(String aAcountType) {
        mAcountType = aAcountType;
    }
}
