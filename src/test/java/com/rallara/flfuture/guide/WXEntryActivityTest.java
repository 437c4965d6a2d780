/*
 * Checks the screen that WeChat's answers open: a share result and a message the user opened in
 * WeChat. WXApiImpl.entryIntent wraps each answer in an intent, and each test starts that screen
 * and checks what it does. The entry screen must always finish. A successful share adds experience
 * and points and records the share, a cancelled share only shows a toast, and a message opens the
 * thread named in its extend info when that info has three fields.
 */
package com.rallara.flfuture.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.IntegralHelp;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** J43: WeChat's answers to the app: a share's success, and a message the user opens in WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void shareSuccessAddsExperienceAndPointsAndNotifiesTheActivityShare() {
        final String uuid = Session.register("sharer03", "secret123");
        // The experience and points are read before the share, so the wait can detect that each
        // one went up.
        final int exp = BackendServer.exp(uuid);
        final int points = BackendServer.points(uuid);
        // no share rewarded yet today (Config keeps its preferences object across tests)
        Config.saveDateDay(app, 0, IntegralHelp.fenxiangType);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The transaction begins with "1:", and the share that gets recorded is "1".
        resp.transaction = "1:" + System.currentTimeMillis();

        Activity entry = Screens.start(WXApiImpl.entryIntent(app, resp));
        // The entry screen finishes as soon as it has handled the answer. The toast is shown at
        // once, while the backend updates come later.
        assertTrue(entry.isFinishing());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.errcode_success)));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Experience, points and the share record each come from a separate backend
                // update, so the wait holds until all three show.
                return BackendServer.exp(uuid) > exp && BackendServer.points(uuid) > points
                        && !BackendServer.sharesOf(uuid).isEmpty();
            }
        });
        assertEquals(Arrays.asList("1"), BackendServer.sharesOf(uuid));
    }

    @Test
    public void cancelledShareOnlySaysSo() {
        final String uuid = Session.register("sharer04", "secret123");
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "1:" + System.currentTimeMillis();

        Activity entry = Screens.start(WXApiImpl.entryIntent(app, resp));
        assertTrue(entry.isFinishing());
        // A cancelled share only shows the cancel text.
        assertEquals(app.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        // The settle gives time for any backend call to land, so an empty share list shows that
        // none was sent.
        Screens.settle(500);
        assertTrue(BackendServer.sharesOf(uuid).isEmpty());
    }

    /** WeChat asks the app to show the message the user opened, with the message's extend info. */
    private Activity showMessage(String extInfo) {
        WXAppExtendObject data = new WXAppExtendObject();
        // Each piece of extend info is text split by ";" into fid, tid and forum name.
        data.extInfo = extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(data);
        return Screens.start(WXApiImpl.entryIntent(app, req));
    }

    @Test
    public void shownMessageOpensTheThread() {
        Session.register("sharer05", "secret123");
        // The fid 101 and tid 1001 here point to the same seeded thread that
        // NewShareDialogBuilderTest opens, so the same title proves the thread loaded.
        Activity entry = showMessage("101;1001;星际远征");
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ThreadDetailAct.class.getName(), next.getComponent().getClassName());
        final Activity thread = Screens.start(next);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(thread.getWindow().getDecorView()).toString().contains("星际远征新手入门全攻略");
            }
        });
    }

    @Test
    public void shownMessageWithoutThreeFieldsOnlyCloses() {
        Session.register("sharer06", "secret123");
        // Only two fields are given, so the entry screen must close without starting any screen.
        Activity entry = showMessage("101;1001");
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
