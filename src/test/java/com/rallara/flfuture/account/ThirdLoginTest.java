/*
 * Checks the QQ and Weibo login links on LoginActivity. loginWith taps one link, checks that it
 * starts FLSdkActivity, waits for the login screen to open home, and returns the PropertiesInfo
 * that UserData saved. Each test then checks the source id and the uuid in that info, and the QQ
 * test also checks the login status.
 */
package com.rallara.flfuture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.popwindow.FLSdkActivity;
import com.rallara.gameplatform.popwindow.UiPublicFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J21: QQ and Weibo login from the login screen through FLSdkActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Taps the link, runs the FLSdkActivity it starts, and follows the login screen to home. */
    private PropertiesInfo loginWith(int link) {
        LoginActivity login = LoginActivityTest.openLogin(app);
        // The link is passed in as a view id, so the same steps cover both providers.
        login.findViewById(link).performClick();
        Activity sdk = Screens.follow(login);
        // getClass is compared exactly, so a subclass of FLSdkActivity would fail this check.
        assertEquals(FLSdkActivity.class, sdk.getClass());

        // The wait is on the login screen, not on the SDK screen, because home is started from the
        // login screen once the third-party login returns.
        LoginActivityTest.waitForNextScreen(login);
        assertEquals(HomeActicity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Both the SDK screen and the login screen must finish, so that neither is left behind
        // home.
        assertTrue(sdk.isFinishing());
        return UserData.getPropertiesInfo(app);
    }

    @Test
    public void qqLoginLogsIn() {
        PropertiesInfo account = loginWith(R.id.fl_forum_third_login_qq);
        // Each provider must store its own sourceid value: "6" for QQ here and "2" for Weibo
        // below.
        assertEquals("6", account.sourceid);
        assertTrue(account.uuid.length() > 0);
        // A third-party login must show as LOGIN_STATUS_THIRD in the app, and the game API must
        // still report it as logged in (1).
        assertEquals(UiPublicFunctions.LOGIN_STATUS_THIRD, UiPublicFunctions.getLoginStatus(app));
        assertEquals(1, new FlGamePlatform(app).FlLoginStatus());
    }

    @Test
    public void weiboLoginLogsIn() {
        PropertiesInfo account = loginWith(R.id.fl_forum_third_login_sina);
        assertEquals("2", account.sourceid);
        assertTrue(account.uuid.length() > 0);
    }
}
