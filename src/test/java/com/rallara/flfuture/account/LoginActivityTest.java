/*
 * Drives LoginActivity the way a player would: it types a name and a password into the screen's
 * fields, taps login, and checks which screen starts next, the toast that is shown and what
 * UserData stores. The static helpers openLogin, typeAndLogin and waitForNextScreen are also used
 * by RegisterActivityTest and ThirdLoginTest. Callers use them in order: first open the screen,
 * then type and log in, then wait for the next screen.
 */
package com.rallara.flfuture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.ServiceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** J20: logging in on the login screen, a refusal with the server's tips, the account history. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set again in setUp before each test, so every test reads the current Robolectric
     * application.
     */
    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /** The login screen once the device is activated and the account history has come in. */
    static LoginActivity openLogin(Application app) {
        // The screen is started first and then waited on, because the uid is only filled in after
        // the screen asks for it.
        LoginActivity login = Screens.start(new Intent(app, LoginActivity.class));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ServiceInfo.getUid(RuntimeEnvironment.getApplication()).length() > 0;
            }
        });
        // After the uid arrives, a 500 ms settle gives the account history request time to answer,
        // so later asserts see a screen that has finished loading.
        Screens.settle(500);
        return login;
    }

    /**
     * Fills both fields before the click, because the login handler reads the fields when the
     * button is pressed.
     */
    static void typeAndLogin(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.fl_forum_input_username)).setText(name);
        ((EditText) login.findViewById(R.id.fl_forum_input_password)).setText(password);
        login.findViewById(R.id.fl_forum_login).performClick();
    }

    static void waitForNextScreen(final LoginActivity login) {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in the queue, so the caller can still
                // take it afterwards with getNextStartedActivity.
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void rightPasswordLogsInAndOpensHome() {
        String uuid = Session.register("player01", "secret1");
        // Clears what Session.register stored. The uuid check below then only passes if the login
        // screen itself saved the account.
        UserData.clear(app);
        LoginActivity login = openLogin(app);

        typeAndLogin(login, "player01", "secret1");
        waitForNextScreen(login);

        assertEquals(HomeActicity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen must also be finishing, so that Back from home does not return to it.
        assertTrue(login.isFinishing());
        assertEquals(uuid, UserData.getUuid(app));
    }

    @Test
    public void wrongPasswordShowsTheServersTips() {
        Session.register("player01", "secret1");
        UserData.clear(app);
        final LoginActivity login = openLogin(app);

        typeAndLogin(login, "player01", "wrong-1");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A refused login starts no screen, so the test waits for a toast instead.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // No screen is started and the uuid stays empty, so a wrong password changes nothing on
        // the device.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserData.getUuid(app));
    }

    @Test
    public void historyListsTheAccountLoggedInHere() {
        Session.register("player01", "secret1");
        UserData.clear(app);
        LoginActivity first = openLogin(app);
        typeAndLogin(first, "player01", "secret1");
        waitForNextScreen(first);
        // Clears the session again after the first login. The second screen then has to fill the
        // account from the history the first login left, not from the current user.
        UserData.clear(app);

        final LoginActivity login = Screens.start(new Intent(app, LoginActivity.class));
        final EditText name = (EditText) login.findViewById(R.id.fl_forum_input_username);
        // The name field is filled in later, so the test waits for it instead of checking it at
        // once.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "player01".equals(name.getText().toString());
            }
        });
        assertEquals("secret1", ((EditText) login.findViewById(R.id.fl_forum_input_password)).getText().toString());

        login.findViewById(R.id.fl_forum_account_show).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Only one account has logged in on this device, so the history popup must hold exactly
        // one row, showing that name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("player01"),
                Screens.texts(list.getAdapter().getView(0, null, list)));
    }
}
