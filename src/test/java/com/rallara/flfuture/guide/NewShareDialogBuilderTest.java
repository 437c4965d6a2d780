/*
 * Checks sharing a forum thread from ThreadDetailAct. The test shares to a WeChat friend, to
 * Moments and to Weibo, and checks that each share carries the thread's link with the client's
 * subCoopId and a share id for that target. shareToWeChat taps the share icon, picks one dialog
 * row and returns the WeChat request that was captured.
 */
package com.rallara.flfuture.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fl.gamehelper.base.info.base.ClientInfo;
import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.model.bean.MessageItem;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** J41: a thread shared to a WeChat friend, to Moments and to Weibo carries the thread's share link. */
@RunWith(RobolectricTestRunner.class)
public class NewShareDialogBuilderTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
        WXApiImpl.lastReq = null;
        StatusesAPI.lastStatus = null;
    }

    private SendMessageToWX.Req shareToWeChat(Activity thread, int row) {
        // Cleared before every share. Otherwise the second call would return the request left by
        // the first call at once.
        WXApiImpl.lastReq = null;
        thread.findViewById(R.id.share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXApiImpl.lastReq != null;
            }
        });
        return (SendMessageToWX.Req) WXApiImpl.lastReq;
    }

    @Test
    public void threadShareCarriesTheThreadLink() throws Exception {
        final String uuid = Session.register("sharer01", "secret123");
        // The item gives the thread's fid and tid. The expected link below is built from the same
        // fid 101 and tid 1001.
        MessageItem item = new MessageItem();
        item.fid = "101";
        item.tid = "1001";
        item.pid = "0";
        item.replyCnt = "3";
        item.from = "0";
        item.forumPlateName = "星际远征";
        final Activity thread = Screens.start(new Intent(app, ThreadDetailAct.class).putExtra("messageItem", item));
        // The thread content is loaded after the screen starts, so sharing waits for the thread
        // title to appear.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(thread.getWindow().getDecorView()).toString().contains("星际远征新手入门全攻略");
            }
        });
        // The link stops before the share id, because the share id differs by target. Both WeChat
        // targets end in 49943, and Weibo ends in 745.
        String link = "http://m.gameforum.example/gl/mbbs/wxdisplay.php?fid=101&tid=1001&subCoopId="
                + new ClientInfo(app).getSubCoopID() + "&shareId=";

        SendMessageToWX.Req friend = shareToWeChat(thread, R.id.weixin_lay);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(link + "49943", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        // The title is only checked with endsWith, so the title may have a prefix in front of the
        // thread name.
        assertTrue(friend.message.title.endsWith("【攻略】星际远征新手入门全攻略"));
        assertTrue(friend.transaction.startsWith("thread"));

        SendMessageToWX.Req moments = shareToWeChat(thread, R.id.friend_cycle_lay);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(link + "49943", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        // The experience value is read before the Weibo share, so the wait can notice the increase
        // that the share causes.
        final int exp = BackendServer.exp(uuid);
        thread.findViewById(R.id.share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo_lay).performClick();
        final String success = app.getString(R.string.share_success);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for both the success toast and the experience increase. Either
                // one can happen first, and the asserts need both.
                return ShadowToast.showedToast(success) && BackendServer.exp(uuid) > exp;
            }
        });
        String status = new JSONObject(StatusesAPI.lastStatus).getString("text");
        // The Weibo text must start with the forum's hashtag and end with the thread link that has
        // the Weibo share id.
        assertTrue(status, status.startsWith("#星际远征#"));
        assertTrue(status, status.endsWith(link + "745"));
    }
}
