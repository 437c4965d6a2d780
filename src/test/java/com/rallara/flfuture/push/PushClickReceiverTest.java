/*
 * Checks where a tapped push notification leads. A web-page push opens the out-link thread screen
 * with its URL. An open-app push opens the welcome screen, or posts no notification while the app
 * counts as alive. The tests reuse XGMessageReceiverTest's helpers to broadcast the push, wait for
 * notification id 1 and fire its content intent.
 */
package com.rallara.flfuture.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.WelcomeeActivity;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.model.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J37: a tap on a push notification goes through the click receiver to the push's target. */
@RunWith(RobolectricTestRunner.class)
public class PushClickReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void webPushOpensThePage() throws Exception {
        // Only the inner fields are passed; push wraps them in the {"flforum":{...}} envelope.
        XGMessageReceiverTest.push(app, "\"title\":\"活动\",\"content\":\"五一活动\",\"openType\":\"openWebview\","
                + "\"webview\":\"http://act.gamehub.example/act/page?acid=1\"");
        Notification notification = XGMessageReceiverTest.awaitNotification(app);
        // tap returns the activity the click receiver started after the content intent fired.
        Intent next = XGMessageReceiverTest.tap(app, notification);
        assertEquals(OutLinkThreadAct.class.getName(), next.getComponent().getClassName());
        assertEquals("http://act.gamehub.example/act/page?acid=1", next.getStringExtra("url"));
    }

    @Test
    public void appPushOpensTheAppWhenItIsNotAlive() throws Exception {
        // The alive flag is a stored value the receiver consults; "0" here, "1" in the last test.
        Config.saveMainAlive(app, "0");
        XGMessageReceiverTest.push(app, "\"title\":\"回来看看\",\"content\":\"有新消息\",\"openType\":\"openApp\"");
        Notification notification = XGMessageReceiverTest.awaitNotification(app);
        Intent next = XGMessageReceiverTest.tap(app, notification);
        assertEquals(WelcomeeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appPushShowsNothingWhileTheAppIsAlive() {
        Config.saveMainAlive(app, "1");
        XGMessageReceiverTest.push(app, "\"title\":\"回来看看\",\"content\":\"有新消息\",\"openType\":\"openApp\"");
        // There is no condition to wait for, so a fixed 1 s settle gives the receiver time to run
        // before the empty check.
        Screens.settle(1000);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
