/*
 * Checks the share button on the guide's last page. The test first shares to WeChat Moments and
 * checks the captured WeChat request, then shares to Weibo and checks the status text that was
 * posted. It uses GuideActTest.login to reach the guide.
 */
package com.rallara.flfuture.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.guide.GuideAct;
import com.fl.gamehelper.base.info.base.ClientInfo;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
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

/** J40: the guide's last page shares its screenshot to WeChat Moments and a status to Weibo. */
@RunWith(RobolectricTestRunner.class)
public class GuideShareDialogTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
        WXApiImpl.lastReq = null;
        StatusesAPI.lastStatus = null;
    }

    @Test
    public void guideSharesAnImageToMomentsAndAStatusToWeibo() throws Exception {
        GuideAct guide = Screens.start(GuideActTest.login(app, "xiaoming", "123456"));
        ((ViewPager) guide.findViewById(R.id.fl_forum_guide_viewPager)).setCurrentItem(4);
        Screens.settle(500);

        guide.findViewById(R.id.fl_forum_guide_share).performClick();
        // The share button opens a dialog with one row per target. The test clicks a row in the
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.friend_cycle_lay).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXApiImpl.lastReq != null;
            }
        });
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The Moments share must go to the timeline scene and carry a non-empty image, not a web
        // page.
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        // The button is tapped a second time because the first share closed the dialog.
        guide.findViewById(R.id.fl_forum_guide_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo_lay).performClick();
        final String success = app.getString(R.string.share_success);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait is on the share-success toast. StatusesAPI.lastStatus is only read
                // after that toast has appeared.
                return success.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JSONObject status = new JSONObject(StatusesAPI.lastStatus);
        // The expected text is the guide_fifth_5 string followed by the app link. The link
        // includes this client's subCoopId, so the value is not hard-coded.
        assertEquals(app.getString(R.string.guide_fifth_5) + "http://m.gameportal.example/android/detail/app/853414?subCoopId="
                + new ClientInfo(app).getSubCoopID() + "&shareId=745", status.getString("text"));
        // The presence of pic_width shows that the Weibo status was posted with a picture.
        assertTrue(status.has("pic_width"));
    }
}
