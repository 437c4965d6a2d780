// Stand-in for the maker's gamehelper SDK (not served): keeps the Weibo token and the Weibo
// account in SharedPreferences "fl_gamehelper_sina".
package com.fl.gamehelper.ui.third.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaTokenKeeper {

    private static final String PREFS = "fl_gamehelper_sina";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_NICK_ICON = "nick_icon";

    public static void writeAccessToken(Context aContext, Oauth2AccessToken aToken) {
        prefs(aContext).edit().putString(KEY_UID, aToken.getUid())
                .putString(KEY_ACCESS_TOKEN, aToken.getToken())
                .putString(KEY_REFRESH_TOKEN, aToken.getRefreshToken())
                .putLong(KEY_EXPIRES_TIME, aToken.getExpiresTime()).commit();
    }

    /** The kept token; an empty (not valid) one when none was kept. */
    public static Oauth2AccessToken readAccessToken(Context aContext) {
        SharedPreferences prefs = prefs(aContext);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(prefs.getString(KEY_UID, ""));
        token.setToken(prefs.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(prefs.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(prefs.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }

    /** The Weibo user id used for the third-party login. */
    public static void keepAccountId(Context aContext, String aAccountId) {
        prefs(aContext).edit().putString(KEY_ACCOUNT_ID, aAccountId).commit();
    }

    public static String readAccountId(Context aContext) {
        return prefs(aContext).getString(KEY_ACCOUNT_ID, "");
    }

    public static void keepNickName(Context aContext, String aNickName) {
        prefs(aContext).edit().putString(KEY_NICK_NAME, aNickName).commit();
    }

    public static void keepNickIcon(Context aContext, String aNickIcon) {
        prefs(aContext).edit().putString(KEY_NICK_ICON, aNickIcon).commit();
    }

    private static SharedPreferences prefs(Context aContext) {
        return aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
