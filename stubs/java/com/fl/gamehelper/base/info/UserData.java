// Stand-in for the maker's gamehelper SDK (not served): the logged-in account, kept in
// SharedPreferences "fl_gamehelper_userdata".
package com.fl.gamehelper.base.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;

/**
 * Keys: account (written by a login/register reply through savePropertiesInfo) "uuid",
 * "username", "nickname", "sign", "timestamp", "sourceid", "uniqueid"; forum "forum_uuid";
 * profile (member replies, saveLevelCnt, saveIntegralCnt) "gender", "userface", "level",
 * "maxcount", "nowcount", "integral". Logout removes them all. The device uid is ServiceInfo's.
 */
public class UserData {

    private static final String PREFS = "fl_gamehelper_userdata";

    private static final String KEY_UUID = "uuid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_SOURCEID = "sourceid";
    private static final String KEY_UNIQUEID = "uniqueid";
    private static final String KEY_FORUM_UUID = "forum_uuid";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_USERFACE = "userface";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_MAXCOUNT = "maxcount";
    private static final String KEY_NOWCOUNT = "nowcount";
    private static final String KEY_INTEGRAL = "integral";

    /** Platform user id of the logged-in account; "" when nobody is logged in. */
    public static String getUuid(Context aContext) {
        return prefs(aContext).getString(KEY_UUID, "");
    }

    /** Device uid given by the activation; "" before it. */
    public static String getUid(Context aContext) {
        return ServiceInfo.getUid(aContext);
    }

    /** Forum user id of the logged-in account; "" until saved. */
    public static String getForumUuid(Context aContext) {
        return prefs(aContext).getString(KEY_FORUM_UUID, "");
    }

    public static void saveForumUuid(Context aContext, String aForumUuid) {
        prefs(aContext).edit().putString(KEY_FORUM_UUID, aForumUuid).commit();
    }

    public static void saveIntegralCnt(Context aContext, String aIntegral) {
        prefs(aContext).edit().putString(KEY_INTEGRAL, aIntegral).commit();
    }

    /** Keeps the level and the experience counts of aUserInfo. */
    public static void saveLevelCnt(Context aContext, UserInfo aUserInfo) {
        prefs(aContext).edit().putString(KEY_LEVEL, aUserInfo.levle)
                .putString(KEY_MAXCOUNT, aUserInfo.maxCount)
                .putString(KEY_NOWCOUNT, aUserInfo.nowCount).commit();
    }

    /** The stored profile; maxCount and nowCount are null until a profile was saved. */
    public static UserInfo getUserInfo(Context aContext) {
        SharedPreferences prefs = prefs(aContext);
        UserInfo info = new UserInfo();
        info.mUUid = prefs.getString(KEY_UUID, "");
        info.mUserName = prefs.getString(KEY_USERNAME, "");
        info.flnickname = prefs.getString(KEY_NICKNAME, "");
        info.gender = prefs.getString(KEY_GENDER, "");
        info.userFace = prefs.getString(KEY_USERFACE, "");
        info.levle = prefs.getString(KEY_LEVEL, "");
        info.maxCount = prefs.getString(KEY_MAXCOUNT, null);
        info.nowCount = prefs.getString(KEY_NOWCOUNT, null);
        info.setIntegral(prefs.getString(KEY_INTEGRAL, ""));
        return info;
    }

    public static PropertiesInfo getPropertiesInfo(Context aContext) {
        SharedPreferences prefs = prefs(aContext);
        PropertiesInfo info = new PropertiesInfo();
        info.uuid = prefs.getString(KEY_UUID, "");
        info.username = prefs.getString(KEY_USERNAME, "");
        info.nickname = prefs.getString(KEY_NICKNAME, "");
        info.sign = prefs.getString(KEY_SIGN, "");
        info.timestamp = prefs.getString(KEY_TIMESTAMP, "");
        info.sourceid = prefs.getString(KEY_SOURCEID, "");
        info.uniqueid = prefs.getString(KEY_UNIQUEID, "");
        return info;
    }

    /** Makes aInfo the logged-in account. */
    public static void savePropertiesInfo(Context aContext, PropertiesInfo aInfo) {
        prefs(aContext).edit().putString(KEY_UUID, aInfo.uuid)
                .putString(KEY_USERNAME, aInfo.username)
                .putString(KEY_SIGN, aInfo.sign)
                .putString(KEY_TIMESTAMP, aInfo.timestamp)
                .putString(KEY_SOURCEID, aInfo.sourceid)
                .putString(KEY_UNIQUEID, aInfo.uniqueid).commit();
    }

    public static void saveNickName(Context aContext, String aNickName) {
        prefs(aContext).edit().putString(KEY_NICKNAME, aNickName).commit();
    }

    /** Keeps the profile fields of aUserInfo that are set (not null). */
    public static void saveUserInfo(Context aContext, UserInfo aUserInfo) {
        SharedPreferences.Editor editor = prefs(aContext).edit();
        putIfSet(editor, KEY_NICKNAME, aUserInfo.flnickname);
        putIfSet(editor, KEY_GENDER, aUserInfo.gender);
        putIfSet(editor, KEY_USERFACE, aUserInfo.userFace);
        putIfSet(editor, KEY_LEVEL, aUserInfo.levle);
        putIfSet(editor, KEY_MAXCOUNT, aUserInfo.maxCount);
        putIfSet(editor, KEY_NOWCOUNT, aUserInfo.nowCount);
        editor.commit();
    }

    /** Logout: forgets the account, its forum id and its profile. */
    public static void clear(Context aContext) {
        prefs(aContext).edit().clear().commit();
    }

    private static void putIfSet(SharedPreferences.Editor aEditor, String aKey, String aValue) {
        if (aValue != null) {
            aEditor.putString(aKey, aValue);
        }
    }

    /**
     * The application context of the last caller. A caller may pass null (MessageListFragment asks
     * before it is attached); then this one is used.
     */
    private static Context sAppContext;

    private static SharedPreferences prefs(Context aContext) {
        if (aContext != null) {
            sAppContext = aContext.getApplicationContext();
        }
        return sAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
