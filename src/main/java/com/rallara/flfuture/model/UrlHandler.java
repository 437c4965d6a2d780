/*
 * Builds the request URLs the app sends to its forum, gift, backpack, medal, messaging and
 * mobile-binding services. Endpoint templates are static strings whose %s slots are filled with
 * String.format. Most getters then pass the filled URL through getBaseInfoOne or getBaseInfoTwo,
 * which add a shared query block of device and app parameters. Templates with no query string of
 * their own go through getBaseInfoOne, and templates that already carry one go through
 * getBaseInfoTwo, so the joining character fits. Most templates are public and non-final, so
 * reassigning one changes every URL built from it afterwards.
 */
package com.rallara.flfuture.model;

import android.content.Context;
import android.os.Build;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.utils.ReadRawUtil;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PhoneInfo;

/**
 * Every member is static and no getter reads instance state, so the getters can be called in any
 * order and repeat calls build the URL afresh.
 */
public class UrlHandler {

    public static final String  RALLARA_APP_URL		       		= "http://app.appstore.example/app4/service/android";

    /**
     * This template has no query string, so getGameForumForumList joins the shared block with '?';
     * URL_GAMEFORUM_FORUMLIST is the same path with fid, offset and uid slots.
     */
    public static final String GAMEFORUM_FORUMLIST             = "http://api.gameforum.example/forum/v1/forumdisplay/lists.json";//获取版块信息

    /**
     * Holds the same address as GET_GIFT_URL, and no getter in this class uses either of them.
     */
    public static final String GAMEFORUM_GIFTLIST              = "http://gifts.gameforum.example/interface.php";//礼包接口

    public static final String GET_GIFT_URL                    = "http://gifts.gameforum.example/interface.php";//礼包领取接口

    /**
     * The four slots are filled in the order fid, tid, subCoopId, shareId by getShareUrl, which
     * adds no shared parameters.
     */
    public static final String SHARE_URL                       = "http://m.gameforum.example/gl/mbbs/wxdisplay.php?fid=%s&tid=%s&subCoopId=%s&shareId=%s";//帖子分享接口

    /**
     * The slot order is pid, then contentid, matching the argument order of getCommentDetailUrl.
     */
    public static final String COMMENT_DETAIL_URL              = "http://api.gameforum.example/forum/comment/getcomment.json?pid=%s&contentid=%s"; //评论列表接口

    /** 新签到 */
    public static String URL_NEW_SIGN_IN = "http://api.gameforum.example/forum/v1/signprize/signin.json?uuid=%s&uid=%s&fid=%s&signNo=%s&PrizeId=%s";

    /** 签到 */
    public static String URL_SIGN_IN = "http://api.gameforum.example/forum/v1/forumindex/checkIn.json?uuid=%s&uid=%s&fid=%s";

    //签到信息
    public static String URL_SIGN_IN_INFO = "http://api.gameforum.example/forum/v1/signprize/index.json?uuid=%s&uid=%s&fid=%s";



    /**
     * This is on a different host from the forum templates, yet getBackPackURL still appends the
     * shared block with '&'.
     */
    public static String URL_BACKPACK = "http://act.gamehub.example/sq/newyear/getmybackpack?uuid=%s&type=%s";

    /**
     * platid=120 and type=0 are fixed, and only the uuid and isAll slots vary; getMyMedalURL
     * supplies "1" or "0" for isAll.
     */
    public static String URL_MEDAL = "http://api.gameforum.example/forum/v1/forumpost/gethonor?uuid=%s&platid=120&type=0&isAll=%s";

    /**
     * The second slot takes the sort argument of getBackPackUseOrGetUrl as given, with no check on
     * its value.
     */
    public static String backPackUseOrGetUrl = "http://act.gamehub.example/sq/newyear/togetprize?bpid=%s&sort=%s";

    public static String URL_Review = "http://api.gameforum.example/forum/comment/sendcomment.json";

    public static String URL_HOME_GAMEFORUM = "http://api.gameforum.example/forum/v1/forumindex/index.json?uuid=%s";

    public static String URL_VOTE = "http://api.gameforum.example/forum/v1/forumpost/addpoll.json?uid=%s&tid=%s&polloptionid=%s";

    public static String URL_GAMEFORUM_FORUMLIST = "http://api.gameforum.example/forum/v1/forumdisplay/lists.json?fid=%s&offset=%s&uid=%s";

    /*消息我的消息列表接口*/
    public static String URL_USERMESSAGE_LIST = "http://api.gameforum.example/forum/message/msglists.json?uid=%s&page=%s";

    /*我的消息列表接口-回复*/
    public static String URL_USERMESSAGE_HUIFU_LIST = "http://api.gameforum.example/forum/v1/messagenew/replylists.json?uid=%s&page=%s";
    /*我的消息列表接口-通知*/
    public static String URL_USERMESSAGE_TONGZHI_LIST = "http://api.gameforum.example/forum/v1/messagenew/notifylists.json?uid=%s&page=%s";
    /*我的消息列表接口-用户*/
    public static String URL_USERMESSAGE_YONGHU_LIST = "http://api.gameforum.example/forum/v1/messagenew/letterlists.json?uid=%s&page=%s";

    /**
     * 角色信息
     */
    public static String USER_GAME_INFO = "http://api.gameforum.example/forum/recommendgame/getgame.json?uuid=%s&otherid=%s";

    /**
     * 版块主题类型列表接口
     */
    public static String THREAD_TYPE_LIST = "http://api.gameforum.example/forum/v1/forumpost/threadclass?fid=%s";

    /**
     * 检查是否有新消息
     */
    public static String CHECK_NEW_MESSAGE = "http://api.gameforum.example/forum/v1/messagenew/newpm.json?uid=%s";

    /**
     * 私信讨论内容记录加载
     */
    public static String GET_DISCUSS_HISTORY = "http://api.gameforum.example/forum/v1/messagenew/letterdetail.json?uid=%s&plid=%s&page=%s";

    /**
     * 活动分享成功回调
     */
    public static String SHARE_SUCCESS_BACKURL = "http://api.gameforum.example/forum/v1/forumpost/AcShareBack?uuid=%s&acid=%s";


    /**
     *  手机号码是否绑定
     */
    public static String URL_HAS_BIND_MOBILE = "http://api.gameforum.example/forum/v1/user/usermobile?uuid=%s";

    /**
     *  发送短信
     */
    public static String URL_REQUEST_SEND_MESSAGE = "http://api.gameforum.example/forum/v1/user/usermobilecaptcha?uuid=%s&mobile=%s";

    /**
     *  绑定手机号码
     */
    public static String URL_REQUEST_BIND_MOBILE = "http://api.gameforum.example/forum/v1/user/usermobileset?uuid=%s&mobile=%s&captcha=%s";

    /**
     *  是否有新勋章
     */
    public static String URL_ISHAS_NEW_MEDAL = "http://api.gameforum.example/forum/v1/forumpost/honorred?uuid=%s";

    /**
     *  是否有新礼包
     */
    public static String URL_ISHAS_NEW_PACK = "http://act.gamehub.example/sq/newyear/getunread?uuid=%s";

    /**
     *  删除新勋章提示
     */
    public static String URL_REMOVE_NEW_MEDAL_TIPS = "http://api.gameforum.example/forum/v1/forumpost/delhonorred?uuid=%s";

    /**
     *  更新头像后的勋章
     */
    public static String URL_GET_NEW_MEDAL_AFTER_UPLOAD_IMG = "http://api.gameforum.example/forum/v1/forumpost/profilehonor?uuid=%s&platid=120";

    /**
     * 	获取论坛UUID
     */
    public static String URL_GET_FORUM_UUID = "http://api.gameforum.example/flsq/user/getfid.json?uuid=%s";

    /**
     * 论坛首页
     */
    public static String URL_GET_HOME_DATA = "http://api.gameforum.example/forum/v1/forumindexnew/index.json?uuid=%s";
    /**
     * 活动分享信息
     */
    public static String URL_GET_ACT_SHARE_INFO = "http://api.gameforum.example/forum/v1/forumpost/getAcShare?uuid=%s&acid=%s&fid=%s";

    /**
     * 帖子列表
     */
    public static String URL_THREADLIST = "http://api.gameforum.example/forum/forumdisplay/hots.json";

    /**
     * 帖子内容
     */
    public static String URL_THREAD_DETAIL = "http://api.gameforum.example/forum/v1/viewthread/thread.json?offset=%s&fid=%s&tid=%s&uid=%s";

    /**
     * 只看楼主帖子内容
     */
    public static String URL_THREAD_DETAIL_LZ = "http://api.gameforum.example/forum/v1/viewthread/threadlz.json?offset=%s&fid=%s&tid=%s&uid=%s";

    /**
     * 上传文件
     */
    public static String URL_UPLOAD = "http://api.gameforum.example/forum/v1/forumpost/uploadimage.json";

    /**
     * 发表新的帖子
     */
    public static String URL_NEW_THREAD = "http://api.gameforum.example/forum/v1/forumpost/postthread.json";

    /**
     * 回复帖子
     */
    public static String URL_REPLY_THREAD = "http://api.gameforum.example/forum/v1/forumpost/replaythread.json";

    /**
     * 推荐帖子
     */
    public static String URL_RECOMMEND = "http://api.gameforum.example/forum/v1/forumpost/recommend.json?uid=%s&tid=%s";

    /**
     * 用户积分URL
     */
    public static String USER_INTEGRAL_URL = "http://points.gamehub.example/integral/integral";

    /**
     * Returns a format string rather than a URL: its one remaining %s is the slot where callers
     * put an endpoint that has no query string yet.
     */
    private static String getBaseInfoOne() {
        // The values are read through the application context on every call, so each built URL
        // shows the current user data and raw resource contents.
        Context aContext = FutureApp.getInstance().getApplicationContext();
        // The six values must stay in the same order as the six keys; plat is the text "1000"
        // followed by the string from PhoneInfo.getSdkStr, joined as text and not added.
        String baseinfoString = String.format("mobileid=%s&version=%s&parent=%s&plat=%s&product=%s&fluuid=%s",
                UserData.getUid(aContext),
                ReadRawUtil.readRawResource(aContext, R.raw.edition),
                ReadRawUtil.readRawResource(aContext, R.raw.parent),
                "1000" + PhoneInfo.getSdkStr(Build.VERSION.SDK),
                ReadRawUtil.readRawResource(aContext, R.raw.product),
                UserData.getUuid(aContext));
        // For example, formatting this result with URL_UPLOAD gives the upload address followed by
        // "?mobileid=...&version=...", so the shared block becomes the whole query string.
        return "%s?" + baseinfoString;
    }

    /**
     * Builds the same six-key block as getBaseInfoOne, and any change to the keys or their sources
     * must be made in both methods.
     */
    private static String getBaseInfoTwo() {
        Context aContext = FutureApp.getInstance().getApplicationContext();
        String baseinfoString = String.format("mobileid=%s&version=%s&parent=%s&plat=%s&product=%s&fluuid=%s",
                UserData.getUid(aContext),
                ReadRawUtil.readRawResource(aContext, R.raw.edition),
                ReadRawUtil.readRawResource(aContext, R.raw.parent),
                "1000" + PhoneInfo.getSdkStr(Build.VERSION.SDK),
                ReadRawUtil.readRawResource(aContext, R.raw.product),
                UserData.getUuid(aContext));
        // The '&' joins the block onto a URL that already has a query string, e.g.
        // ".../newpm.json?uid=7" becomes ".../newpm.json?uid=7&mobileid=...".
        return "%s&" + baseinfoString;
    }

    public static String getForumUUID(String aFLUID) {
        // The inner format fills the template's own slot first, giving ".../getfid.json?uuid=X",
        // and the outer format then puts that whole URL into the leading %s of the base-info
        // string.
        return String.format(getBaseInfoTwo(), String.format(URL_GET_FORUM_UUID, aFLUID));
    }

    public static String getNewPack(String aFLUID) {
        return String.format(getBaseInfoTwo(), String.format(URL_ISHAS_NEW_PACK, aFLUID));
    }

    public static String getNewMedal(String aFLUID) {
        return String.format(getBaseInfoTwo(), String.format(URL_ISHAS_NEW_MEDAL, aFLUID));
    }

    public static String getHasBindMobile(String aFLUID) {
        return String.format(getBaseInfoTwo(), String.format(URL_HAS_BIND_MOBILE, aFLUID));
    }

    public static String getSendMessage(String aFLUID, String aMobile) {
        return String.format(getBaseInfoTwo(), String.format(URL_REQUEST_SEND_MESSAGE, aFLUID, aMobile));
    }

    public static String getBindMobile(String aFLUID, String aMobile, String aCaptcha) {
        return String.format(getBaseInfoTwo(), String.format(URL_REQUEST_BIND_MOBILE, aFLUID, aMobile, aCaptcha));
    }

    public static String getRemoveNewMedalTis(String aFLUID) {
        return String.format(getBaseInfoTwo(), String.format(URL_REMOVE_NEW_MEDAL_TIPS, aFLUID));
    }

    public static String getNewMedalAfterUploadHeader(String aFLUID) {
        return String.format(getBaseInfoTwo(), String.format(URL_GET_NEW_MEDAL_AFTER_UPLOAD_IMG, aFLUID));
    }

    public static String getSignInInfo(String aUUID, String aUID, String aFid) {
        return String.format(getBaseInfoTwo(), String.format(URL_SIGN_IN_INFO, aUUID, aUID, aFid));
    }

    public static String getHomeDataUrl(String aFLUID) {
        return String.format(getBaseInfoTwo(), String.format(URL_GET_HOME_DATA, aFLUID));
    }

    public static String getActShareInfo(String uuid, String actId, String fid) {
        return String.format(getBaseInfoTwo(), String.format(URL_GET_ACT_SHARE_INFO, uuid, actId, fid));
    }

    /**
     * URL_THREADLIST has no query string, so this uses the '?' variant, and the result carries
     * only the shared parameters.
     */
    public static String getThreadListUrl() {
        return String.format(getBaseInfoOne(), URL_THREADLIST);
    }

    /**
     * Both branches pass offset, fid, tid and uid in the same order, and only the template
     * differs: isLZOnly=true picks the threadlz endpoint.
     */
    public static String getThreadDetailUrl(String offset, String fid, String tid, boolean isLZOnly, String uid) {
        if (isLZOnly) {
            return String.format(getBaseInfoTwo(), String.format(URL_THREAD_DETAIL_LZ, offset, fid, tid, uid));
        } else {
            return String.format(getBaseInfoTwo(), String.format(URL_THREAD_DETAIL, offset, fid, tid, uid));
        }
    }

    /**
     * Request-specific fields for the upload are not in this URL, so only the shared parameters
     * appear in its query string.
     */
    public static String getUrlUpload() {
        return String.format(getBaseInfoOne(), URL_UPLOAD);
    }

    public static String getUrlNewThread() {
        return String.format(getBaseInfoOne(), URL_NEW_THREAD);
    }

    /**
     * Unlike the other post endpoints (new thread, upload, review), this returns the template
     * unchanged, with no shared parameters.
     */
    public static String getUrlReplyThread() {
        return URL_REPLY_THREAD;
    }

    public static String getRecommendUrl(String uid, String tid) {
        return String.format(getBaseInfoTwo(), String.format(URL_RECOMMEND, uid, tid));
    }

    /**
     * Returns only the filled template, without the shared block that getSignInInfo adds.
     */
    public static String getSignInUrl(String uuid, String uid, String fid) {
        return String.format(URL_SIGN_IN, uuid, uid, fid);
    }

    /**
     * The five arguments fill uuid, uid, fid, signNo and PrizeId in that order, and no shared
     * parameters are added.
     */
    public static String getNewSignInUrl(String uuid, String uid, String fid, String signNo, String prizeId) {
        return String.format(URL_NEW_SIGN_IN, uuid, uid, fid, signNo, prizeId);
    }

    public static String getBackPackURL(String uuid, String type) {
        return String.format(getBaseInfoTwo(), String.format(URL_BACKPACK, uuid, type));
    }

    /**
     * The boolean becomes the isAll query value: true gives "1" and false gives "0"; the rest of
     * the URL is identical in both branches.
     */
    public static String getMyMedalURL(String uuid, boolean isAll) {
        if (isAll) {
            return String.format(getBaseInfoTwo(), String.format(URL_MEDAL, uuid, "1"));
        } else {
            return String.format(getBaseInfoTwo(), String.format(URL_MEDAL, uuid, "0"));
        }

    }

    /**
     * bpid fills the first slot and sort the second, then the shared block follows after '&'.
     */
    public static String getBackPackUseOrGetUrl(String bpid, String sort) {
        return String.format(getBaseInfoTwo(), String.format(backPackUseOrGetUrl, bpid, sort));
    }

    /**
     * URL_Review has no query string, so it gets the '?' variant like the upload and new-thread
     * URLs.
     */
    public static String getUrlReview() {
        return String.format(getBaseInfoOne(), URL_Review);
    }

    public static String getGameForumURL(String uuid) {
        return String.format(getBaseInfoTwo(), String.format(URL_HOME_GAMEFORUM, uuid));
    }

    public static String getVoteURL(String uid, String tid, String polloptionid) {
        return String.format(getBaseInfoTwo(), String.format(URL_VOTE, uid, tid, polloptionid));
    }

    public static String getGameForumForumList() {
        return String.format(getBaseInfoOne(), GAMEFORUM_FORUMLIST);
    }

    /**
     * The argument order fid, offset, uid must match the template's slot order, since
     * String.format fills the slots by position.
     */
    public static String getForumListUrl(String fid, String offset, String uid) {
        return String.format(getBaseInfoTwo(), String.format(URL_GAMEFORUM_FORUMLIST, fid, offset, uid));
    }

    /**
     * The four message-list getters share this pattern and differ only in template, and page is
     * put in as the caller's string.
     */
    public static String getUserMessageListUrl(String uid, String page) {
        return String.format(getBaseInfoTwo(), String.format(URL_USERMESSAGE_LIST, uid, page));
    }

    public static String getUserHFMessageListUrl(String uid, String page) {
        return String.format(getBaseInfoTwo(), String.format(URL_USERMESSAGE_HUIFU_LIST, uid, page));
    }

    public static String getUserTZMessageListUrl(String uid, String page) {
        return String.format(getBaseInfoTwo(), String.format(URL_USERMESSAGE_TONGZHI_LIST, uid, page));
    }

    public static String getUserYHMessageListUrl(String uid, String page) {
        return String.format(getBaseInfoTwo(), String.format(URL_USERMESSAGE_YONGHU_LIST, uid, page));
    }

    public static String getCommentDetailUrl(String pid, String contentId) {
        return String.format(getBaseInfoTwo(), String.format(COMMENT_DETAIL_URL, pid, contentId));
    }

    /**
     * The share link is returned with only its four slots filled, without the device and app
     * parameters that most other getters add.
     */
    public static String getShareUrl(String fid, String tid, String subCoopId, String shareId) {
        return String.format(SHARE_URL, fid, tid, subCoopId, shareId);
    }

    public static String getUserGameInfoURL(String uuid, String otherUuid) {
        return String.format(getBaseInfoTwo(), String.format(USER_GAME_INFO, uuid, otherUuid));
    }

    public static String getThreadTypeListURL(String fid) {
        return String.format(getBaseInfoTwo(), String.format(THREAD_TYPE_LIST, fid));
    }

    public static String getCheckNewMessageURL(String uid) {
        return String.format(getBaseInfoTwo(), String.format(CHECK_NEW_MESSAGE, uid));
    }

    /**
     * The second argument fills the plid slot of GET_DISCUSS_HISTORY, and page fills the third.
     */
    public static String getDiscussHistoryURL(String uid, String ppid, String page) {
        return String.format(getBaseInfoTwo(), String.format(GET_DISCUSS_HISTORY, uid, ppid, page));
    }
    /**
     * Like getShareUrl, this fills the template alone and adds no shared parameters.
     */
    public static String getShareSuccessBackURL(String uuid, String acid) {
        return String.format(SHARE_SUCCESS_BACKURL, uuid, acid);
    }
}
