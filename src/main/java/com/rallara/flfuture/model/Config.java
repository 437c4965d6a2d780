/*
 * Holds app-wide constants (third-party app ids, share channel ids, cache paths, activity request
 * and result codes, home image ratios) and static accessors over one PreferencesUtil store named
 * by GAMEINFO. Every accessor goes through getPreferencesUtil, which creates the store on first
 * use and keeps it in mInfoUtil, so later calls reuse it whatever Context they pass. Many keys are
 * composed by adding a prefix or suffix to a caller-supplied value, so all callers share one key
 * space and must keep their keys distinct. initConfig ties logging to DEBUG.
 */
package com.rallara.flfuture.model;

import android.content.Context;

import com.rallara.flfuture.libs.log.Log;
import com.standard.kit.file.FileUtil;
import com.standard.kit.preferences.PreferencesUtil;

public class Config {

    /**
     * With DEBUG false, initConfig turns logging off.
     */
    public static final boolean DEBUG = false;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 小飞三方登录设置
    public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
    public static final String INTERGRL_SOURCE = "feiliuyxsq";

    // 小飞活动分享分类ID
    public static final String WEB_SHARE_TID = "actShare";
    // 小飞活动分享微信渠道号
    public static final String WEB_SHARE_WX_CHANNEL = "49943";
    // 小飞活动分享微博渠道号
    public static final String WEB_SHARE_WB_CHANNEL = "745";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String SECRET_PRE = "com.rallara";
    /**
     * Computed once when the class loads; both cache paths below are built on top of it.
     */
    public static final String SDCARD_PATH = FileUtil.getSavePath();
    public static final String IMAGE_PATH = SDCARD_PATH + "/Android/data/com.rallara.flfuture/cache/uil-images/";
    public static final String GAMEINFO = "gameicon";
    public static final String HOMECACHEFILENAME = "homecache";
    public static final String HOMECACHEFILEPATH = SDCARD_PATH + "/Android/data/com.rallara.flfuture/cache/";
    /**
     * Request codes run 100 to 104 and result codes 200 to 205, each value distinct, so a new code
     * must not reuse one of them.
     */
    public static final int SENDPOST_REQUEST_CODE = 100;
    public static final int FORUMDETAIL_REQUEST_CODE = 101;
    public static final int GIFT_TIPS_CODE = 102;
    public static final int VOTE_REQUEST_CODE = 103;
    public static final int VOTE_GRID_REQUEST_CODE = 104;
    public static final int SENDPOST_RESPONSE_CODE = 200;
    public static final int FORUMDETAIL_RESPONSE_CODE = 201;
    public static final int FORUMDETAIL_COMMENT_RESPONSE_CODE = 202;
    public static final int SENDPOST_RESPONSE_CODE_WITHOBJECT = 203;
    public static final int VOTE_RESPONSE_CODE = 204;
    public static final int VOTE_GRID_RESPONSE_CODE = 205;

    public static final int MAX_USERICON = 3;


    /**
     * These ratios are plain doubles, not final, so a change made anywhere is seen by every
     * reader.
     */
    public static double HOME_TOPAD_BIGIMG_RAIDO = 0.74;
    public static double HOME_ENTER_BIGIMG_RAIDO = 0.8;
    public static double HOME_TOPAD_BIGIMG_WIDTH_RAIDO = 0.57;
    public static double HOME_TOPAD_SMALLIMG_WIDTH_RAIDO = 0.43;
    public static double HOME_RAIDER_IMG_RAIDO = 0.52;



    public static void initConfig() {
        Log.setEnabled(DEBUG);
    }


    /**
     * Public and shared by every accessor; each accessor reassigns it to the result of
     * getPreferencesUtil, which is this same instance once it exists, and setting it to null makes
     * the next call build a new store.
     */
    public static PreferencesUtil mInfoUtil = null;

    public static String getGameIcon(Context context, String gameName) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString(gameName);
    }

    public static void saveGameIcon(Context context, String url, String gameName) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString(gameName, url);
    }

    /**
     * Reads the key named by gameId and returns "0" when it is absent; saveGameId stores the id
     * under itself, so after saveGameId(ctx, "12") this returns "12".
     */
    public static String getGameId(Context context, String gameId) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString(gameId, "0");
    }

    public static void saveGameId(Context context, String gameId) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString(gameId, gameId);
    }

    public static String getGameSetting(Context context, String key) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString(key, "0");
    }

    public static void saveGameSetting(Context context, String key, String isSelected) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString(key, isSelected);
    }

    /**
     * The key is the game id plus "switch", e.g. "12" becomes "12switch"; a missing entry reads as
     * "0".
     */
    public static String getGamePushSwitch(Context context, String gameId) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString(gameId + "switch", "0");
    }

    public static void saveGamePushSwitch(Context context, String gameId, String isSwitch) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString(gameId + "switch", isSwitch);
    }

    /**
     * Pairs with saveUserHonorId, which stores honorId as both key and value, so a stored id reads
     * back as itself.
     */
    public static String getUserHonorId(Context context, String honorId) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString(honorId);
    }

    public static void saveUserHonorId(Context context, String honorId) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString(honorId, honorId);
    }

    /**
     * The Context of the first caller builds the store; the Contexts passed on later calls are not
     * used here.
     */
    private static PreferencesUtil getPreferencesUtil(Context context) {
        if (mInfoUtil == null) {
            mInfoUtil = new PreferencesUtil(context, GAMEINFO);
        }
        return mInfoUtil;

    }


    public static String getPushToken(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        // The default is the four-letter text "null", not a null reference, so callers must
        // compare against that string.
        return mInfoUtil.getString("push_token", "null");
    }

    public static void savePushToken(Context context, String token) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("push_token", token);
    }

    /**
     * The key is "thisDay" plus type, e.g. "openapp" gives "thisDayopenapp"; getDateDay returns 0
     * when nothing was saved.
     */
    public static void saveDateDay(Context context, int day, String type) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putInt("thisDay" + type, day);
    }

    public static int getDateDay(Context context, String type) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getInt("thisDay" + type, 0);
    }


    /**
     * The counter key is "timeCnt" plus type; getTimeCnt returns 0 when nothing was saved.
     */
    public static void saveTimeCnt(Context context, int count, String type) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putInt("timeCnt" + type, count);
    }

    public static int getTimeCnt(Context context, String type) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getInt("timeCnt" + type, 0);
    }

    public static void saveMainAlive(Context context, String isAlive) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("mainAlive", isAlive);
    }

    public static String getMainAlive(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString("mainAlive");
    }


    /**
     * Joins the two values with a colon, e.g. uuid "u1" and fid "7" give "u1:7", a string that can
     * serve as a key for setSignInKV and getSignValueWithKey.
     */
    public static String getSignKey(String uuid, String fid) {
        return uuid + ":" + fid;
    }


    public static void setSignInKV(Context context, String key, int value) {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putInt(key, value);
    }


    /**
     * Uses the one-argument getInt, so a missing key yields the default of PreferencesUtil.
     */
    public static int getSignValueWithKey(Context context, String key) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getInt(key);
    }
}
