// Stand-in for the maker's gamehelper SDK (not served): a member's profile.
package com.fl.gamehelper.base.info;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mUUid;
    /** Account name. */
    public String mUserName;
    public String flnickname;
    /** "m" or "f". */
    public String gender;
    public String userFace;
    public String levle;
    /** Experience needed for the next level; null while the profile has not been loaded. */
    public String maxCount;
    /** Experience so far. */
    public String nowCount;
    private String integral;

    public String getFlnickname() {
        return flnickname;
    }

    public String getGender() {
        return gender;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getLevle() {
        return levle;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String aIntegral) {
        integral = aIntegral;
    }
}
