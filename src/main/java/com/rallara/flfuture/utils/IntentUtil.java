/*
 * Builds and fires intents that open app screens and services. Thread links go through
 * forwardToThreadDetailWithURL, which checks the address against a fixed thread prefix and pulls a
 * tid out of it with getMessageItem(url) to open ThreadDetailAct. Any other address opens
 * OutLinkThreadAct with the raw url. Several helpers add FLAG_ACTIVITY_NEW_TASK so that a
 * non-Activity Context can start the screen.
 */
package com.rallara.flfuture.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.guide.GuideAct;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.GuideInfo;
import com.rallara.flfuture.model.bean.MessageItem;

import java.util.ArrayList;

public class IntentUtil {
    public static final int REQUESTCODE_INTENT = 101;
    /**
     * Extra key under which forwardToActivity hands the guide list to GuideAct.
     */
    public static final String GUIDE_INFOS_INTENT = "guide_infos_intent";

    public static final int GIFTACT_REQUEST_CODE = 111;
    public static final int GIFTACT_RESPONSE_CODE = 112;

    // 跳转activity
    public static void forwardToActivity(Context context,
            Class<?> targetClass) {

        Intent intent = getIntent(context, targetClass);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context because startActivityForResult exists only there.
     * The result comes back to that activity's onActivityResult with requestcode.
     */
    public static void forwardResultToActivity(Activity mActivity,
            Class<?> targetClass, int requestcode) {

        Intent aIntent = new Intent(mActivity, targetClass);
        mActivity.startActivityForResult(aIntent, requestcode);
    }

    public static void forwardToActivity(Context context,
            ArrayList<GuideInfo> mGuideInfos) {

        Intent intent = new Intent(context, GuideAct.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(GUIDE_INFOS_INTENT, mGuideInfos);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from an application or service Context, which
     * has no task of its own.
     */
    public static Intent getIntent(Context context, Class<?> targetClass) {
        Intent intent = new Intent(context, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void forwardToService(Context context,
            Class<?> targetService) {
        Intent intent = new Intent(context, targetService);
        context.startService(intent);
    }

    /**
     * Opens the thread screen at position 0 with the fixed MessageItem built by getMessageItem().
     */
    public static void forwardToThreadDetail(Context context, String url) {
        Intent aIntent = new Intent(context, ThreadDetailAct.class);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aIntent.putExtra("messageItem",
                getMessageItem());
        aIntent.putExtra("position", 0);
        context.startActivity(aIntent);
    }

    /**
     * Fills fid, tid, pid, reply count, source and plate name from constants.
     */
    private static MessageItem getMessageItem() {
        MessageItem aMessageItem = new MessageItem(); // /测试用的数据
        aMessageItem.fid = "2";
        aMessageItem.tid = "234";
        aMessageItem.pid = "0";
        aMessageItem.replyCnt = "0"; // 回帖数

        aMessageItem.from = "5";
        aMessageItem.forumPlateName = "攻城掠地";

        return aMessageItem;
    }

    /**
     * Passes the forum item under the key "game_forum". No NEW_TASK flag is added here, so context
     * has to be an Activity.
     */
    public static void forwardToEnterPlat(Context context,
            GameForumItem enterForumIttem) {
        Intent aIntent = new Intent(context, GameForumActivity.class);
        aIntent.putExtra("game_forum", enterForumIttem);
        context.startActivity(aIntent);
    }

    public static void forwardToThreadDetailWithURL(Context context, String url) {
        // isThreadURL runs first, so a null url never reaches split in getMessageItem(url). A
        // thread address without a "-" yields null and falls through to the external-link screen.
        if (isThreadURL(url) && getMessageItem(url) != null) {
            Intent aIntent = new Intent(context, ThreadDetailAct.class);
            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aIntent.putExtra("messageItem",
                    getMessageItem(url));
            aIntent.putExtra("position", 0);
            context.startActivity(aIntent);
        } else {
            Intent aIntent = new Intent(context, OutLinkThreadAct.class);
            aIntent.putExtra("url", url);
            context.startActivity(aIntent);
        }
    }

    /**
     * Returns true only when url contains the fixed thread address prefix; null returns false.
     */
    private static boolean isThreadURL(String url) {
        if (url != null) {
            if (url.contains("http://bbs.forum.example/thread"))
                return true;
        }

        return false;
    }

    // 从帖子链接中以"-"分隔取出tid
    private static MessageItem getMessageItem(String url) {
        // For "…/thread-123-1-1.html" the split gives four parts and tid is "123". Fewer than two
        // parts returns null.
        String[] urlString = url.split("-");

        String tid = null;
        if (urlString.length >= 2) {
            tid = urlString[1];
            MessageItem aMessageItem = new MessageItem();
            aMessageItem.fid = "0";
            aMessageItem.tid = tid;
            aMessageItem.pid = "0";
            aMessageItem.from = "5";
            aMessageItem.forumPlateName = "";
            return aMessageItem;

        } else {
            return null;
        }

    }
}
