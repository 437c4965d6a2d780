/*
 * Logs in through the login screen with the guide marked seen and a push token already stored,
 * then polls the BackendServer until that token is bound to the account's uuid. The guide flag and
 * the token are set before the login screen starts, because the login path reads them.
 */
package com.rallara.flfuture.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.guide.GuidePreferences;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.rallara.flfuture.model.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** J38: after a login with the guide already seen, the device's push token is bound to the account. */
@RunWith(RobolectricTestRunner.class)
public class RegistPushTokenManagerTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginWithGuideSeenSendsTheToken() {
        final String uuid = Session.register("pushfan04", "secret123");
        // Guide marked seen, so the login path that sends the token is the one under test.
        GuidePreferences.setIsShowGuide(app, true);
        // A known token is put in storage so the check below can compare its exact text.
        Config.savePushToken(app, "tok-device-1");

        LoginActivity login = Screens.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.fl_forum_input_username)).setText("pushfan04");
        ((EditText) login.findViewById(R.id.fl_forum_input_password)).setText("secret123");
        login.findViewById(R.id.fl_forum_login).performClick();
        // Passes only when the BackendServer records this token for the uuid the registration
        // returned.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "tok-device-1".equals(BackendServer.pushToken(uuid));
            }
        });
    }
}
