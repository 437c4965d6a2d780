/*
 * Checks that the app's receiver reacts to WeChat's refresh broadcast by registering its WeChat
 * app id again.
 */
package com.rallara.flfuture.guide;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.rallara.flfuture.Screens;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: WeChat's refresh broadcast makes the app register its WeChat app id again. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatRefreshRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so that the assert can only pass if the broadcast set the id again.
        WXApiImpl.registeredAppId = null;
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                .setPackage(app.getPackageName()));
        // The receiver runs after the broadcast has been sent, so a short settle lets it run
        // before the check.
        Screens.settle(100);
        assertEquals("YOUR_WECHAT_APP_ID", WXApiImpl.registeredAppId);
    }
}
