/*
 * Checks that a successful share, delivered through the app's share entry activity, raises the
 * account's points and experience on the BackendServer. A second share on the same day must change
 * neither. Each test starts from a fresh backend and a newly registered account.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private String uuid;

    @Before
    public void setUp() {
        Session.freshBackend();
        uuid = Session.register("sharer01", "secret1");
    }

    /**
     * Delivers an OK share response by starting the intent WXApiImpl.entryIntent builds for it.
     */
    private void shareSucceeds() {
        Context app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "thread";
        Screens.start(WXApiImpl.entryIntent(app, resp));
    }

    /** J31: a WeChat share that succeeds adds experience and points (signed request), once a day. */
    @Test
    public void shareAddsExperienceAndPointsOnceADay() {
        // Experience is read first and only its +10 change is asserted; points are compared to 10
        // outright, so this expects the new account to start with none.
        final int exp = BackendServer.exp(uuid);
        shareSucceeds();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.points(uuid) == 10 && BackendServer.exp(uuid) == exp + 10;
            }
        });
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "经验 +10".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        shareSucceeds();
        // A fixed settle time, not a wait: nothing is expected to change, so there is no condition
        // to poll before checking that no second reward arrived.
        Screens.settle(1500);
        assertEquals(10, BackendServer.points(uuid));
        assertEquals(exp + 10, BackendServer.exp(uuid));
    }
}
