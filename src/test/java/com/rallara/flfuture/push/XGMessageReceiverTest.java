/*
 * Feeds the push receiver broadcasts shaped like the push library's pass-through messages and
 * checks what follows. After registration the token is saved, and a thread push posts a
 * notification whose tap opens the thread. No notification appears for a game whose push switch is
 * off, or for content that is not the JSON envelope. The static helpers build and send the
 * broadcast, wait for notification id 1, and fire its content intent to return the next started
 * activity; PushClickReceiverTest uses them too.
 */
package com.rallara.flfuture.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.push.SettingAct;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J36: the XG push service's broadcasts → token kept, notification shown, its tap opens the target. */
@RunWith(RobolectricTestRunner.class)
public class XGMessageReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /** A pass-through message as the push service broadcasts it. */
    static void push(Context context, String flforum) {
        // Wraps the given fields: for "a":"b" the content becomes {"flforum":{"a":"b"}}.
        pushContent(context, "{\"flforum\":{" + flforum + "}}");
    }

    static void pushContent(Context context, String content) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        // Limiting the broadcast to the app's package keeps it to the app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "push");
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        context.sendBroadcast(intent);
    }

    static Notification awaitNotification(Context context) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Notification id 1 is the one these tests expect the receiver to post; the wait
                // ends once it exists.
                return shadowOf(manager).getNotification(1) != null;
            }
        });
        return shadowOf(manager).getNotification(1);
    }

    /** Taps the notification: its content intent, then what the click receiver forwards to. */
    static Intent tap(Context context, Notification notification) throws Exception {
        // Sending the content intent hands it to the click receiver, which starts the target
        // activity.
        notification.contentIntent.send();
        // 200 ms lets the broadcast run before the started-activity queue is read.
        Screens.settle(200);
        // Read from the application shadow, where Robolectric records activities started from a
        // non-activity context.
        return shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
    }

    @Test
    public void tokenIsSavedAfterRegistering() {
        Session.register("pushfan01", "secret123");
        HomeActicity home = Screens.start(new Intent(app, HomeActicity.class));
        // The token arrives after the home screen starts; 300 ms lets it land.
        Screens.settle(300);
        // The "token" key in xg_push and Config's copy must hold the same non-empty value.
        String token = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
        assertTrue(token != null && token.length() > 0);
        assertEquals(token, Config.getPushToken(home));
    }

    @Test
    public void threadPushShowsNotificationThatOpensTheThread() throws Exception {
        Session.register("pushfan02", "secret123");
        // the game's push switch as a first visit of its forum sets it (Config keeps its preferences across tests)
        Config.saveGameSetting(app, "2001" + app.getString(R.string.push_switch), "1");
        push(app, "\"title\":\"新攻略\",\"content\":\"快来看\",\"picUrl\":\"http://static.example/images/push/1.png\","
                + "\"fid\":\"101\",\"tid\":\"1001\",\"platName\":\"星际远征\",\"openType\":\"openTiezi\",\"gameId\":\"2001\"");
        Notification notification = awaitNotification(app);
        // The custom content view is inflated so its texts and icon visibility can be read.
        View shown = notification.contentView.apply(app, null);
        assertTrue(Screens.texts(shown).contains("新攻略"));
        assertTrue(Screens.texts(shown).contains("快来看"));
        // picUrl is set, so the icon view must be visible.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.push_icon).getVisibility());

        Intent next = tap(app, notification);
        assertEquals(ThreadDetailAct.class.getName(), next.getComponent().getClassName());
        // The forwarded intent is started to check that it loads the thread the push named.
        final Activity thread = Screens.start(next);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(thread.getWindow().getDecorView()).toString().contains("星际远征新手入门全攻略");
            }
        });
    }

    @Test
    public void threadPushForGameSwitchedOffShowsNothing() {
        Session.register("pushfan03", "secret123");
        Config.saveGameSetting(app, "2003" + app.getString(R.string.push_switch), "1");
        // The switch is set on first, then one tap in the settings screen for game 2003 flips it
        // before leaving.
        SettingAct setting = Screens.start(new Intent(app, SettingAct.class).putExtra("gameId", "2003"));
        setting.findViewById(R.id.fl_forum_switch_img).performClick();
        setting.findViewById(R.id.back_img).performClick();

        push(app, "\"title\":\"武将心得\",\"content\":\"快来看\",\"fid\":\"103\",\"tid\":\"1007\","
                + "\"openType\":\"openTiezi\",\"gameId\":\"2003\"");
        Screens.settle(1000);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // size 0 means nothing was posted at all, not merely that id 1 is absent.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void plainTextPushShowsNothing() {
        Session.register("pushfan04", "secret123");
        // Plain text rather than the JSON envelope.
        pushContent(app, "今晚八点维护");
        Screens.settle(500);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
