/*
 * Checks sharing from an activity web page opened in OutLinkThreadAct. The page's share button
 * shows a popup, and its rows share to Moments and to Weibo. The test checks that each link is
 * built from the share info the backend sent, and that a Weibo share is recorded on the backend
 * for the account.
 */
package com.rallara.flfuture.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.fl.gamehelper.base.info.base.ClientInfo;
import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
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

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** J42: an activity page shares its own links, and a Weibo share tells the backend. */
@RunWith(RobolectricTestRunner.class)
public class SharePopUpWindowTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
        WXApiImpl.lastReq = null;
        StatusesAPI.lastStatus = null;
    }

    /**
     * Clicks the page's share button and returns one row of the popup it opens. The popup must be
     * showing, or the row would belong to a popup that is already closed.
     */
    private View shareRow(final OutLinkThreadAct page, int row) {
        page.getWindow().getDecorView().findViewById(R.id.fl_forum_detail_share).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(row);
    }

    @Test
    public void activityPageShareNotifiesTheBackend() throws Exception {
        final String uuid = Session.register("sharer02", "secret123");
        // A one-element array carries the activity out of the Runnable, because the anonymous
        // class cannot assign a local variable.
        final OutLinkThreadAct[] started = new OutLinkThreadAct[1];
        // the page asks for its share info in onCreate; the answer comes after the screen shows, as on a device
        BackendServer.holdAnswers(new Runnable() {
            @Override
            public void run() {
                started[0] = Screens.start(new Intent(app, OutLinkThreadAct.class)
                        .putExtra("url", "http://act.gamehub.example/act/page?acid=1&fid=102"));
            }
        });
        final OutLinkThreadAct page = started[0];
        // The share button only becomes visible once the held share info arrives. Sharing before
        // then would have no share URL.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getWindow().getDecorView().findViewById(R.id.fl_forum_detail_share)
                        .getVisibility() == View.VISIBLE;
            }
        });
        // Every shared link must end with the page's fid, the client's subCoopId and then a share
        // id for the target.
        String tail = "&fid=102&subCoopId=" + new ClientInfo(app).getSubCoopID() + "&shareId=";

        shareRow(page, R.id.friend_cycle_lay).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXApiImpl.lastReq != null;
            }
        });
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.lastReq;
        // The Moments link uses the share URL with acid=1 and the page's tail. The transaction
        // starts with the acid, "1:".
        assertEquals("http://act.gamehub.example/act/share?acid=1" + tail + "49943",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.transaction.startsWith("1:"));

        shareRow(page, R.id.weibo_lay).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A Weibo share is confirmed by the backend's share record, not by a toast, so the
                // wait polls sharesOf for this account.
                return !BackendServer.sharesOf(uuid).isEmpty();
            }
        });
        // Exactly one share, "1", is recorded, so the Moments share above did not notify the
        // backend.
        assertEquals(Arrays.asList("1"), BackendServer.sharesOf(uuid));
        String status = new JSONObject(StatusesAPI.lastStatus).getString("text");
        // The Weibo link has from=weibo added before the tail and ends with a different share id
        // than the WeChat link.
        assertTrue(status, status.endsWith("http://act.gamehub.example/act/share?acid=1&from=weibo" + tail + "745"));
    }
}
