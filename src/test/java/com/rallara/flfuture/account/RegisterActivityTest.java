/*
 * Checks registration that starts from the login screen's register link. The register helper moves
 * from LoginActivity to RegisterActivity, fills the name and both password fields, and submits.
 * One test checks a new name, which logs in and leaves both screens; the other checks a name
 * already taken, which only shows the server's message.
 */
package com.rallara.flfuture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.rallara.flfuture.controller.user.RegisterActivity;
import com.rallara.gameplatform.popwindow.UiPublicFunctions;
import com.fl.gamehelper.base.info.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** J22: registering from the login screen's "register" link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private Application app;
    /**
     * Opened in setUp before each test, because the register link can only be reached from this
     * screen.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
        login = LoginActivityTest.openLogin(app);
    }

    /**
     * Taps the link, takes the RegisterActivity that LoginActivity started, and submits. Both
     * password fields get the same value, so a mismatch between them cannot be why a registration
     * is refused.
     */
    private RegisterActivity register(String name, String password) {
        login.findViewById(R.id.fl_forum_register).performClick();
        RegisterActivity register = (RegisterActivity) Screens.follow(login);
        ((EditText) register.findViewById(R.id.fl_forum_input_username)).setText(name);
        ((EditText) register.findViewById(R.id.fl_forum_input_password)).setText(password);
        ((EditText) register.findViewById(R.id.fl_forum_input_password_again)).setText(password);
        register.findViewById(R.id.fl_forum_register).performClick();
        return register;
    }

    @Test
    public void newAccountIsLoggedInAndLeavesTheLoginScreen() {
        // A new account goes to HomeForumListAct, not to the home screen that a login opens.
        final RegisterActivity register = register("newbie01", "secret1");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });

        assertEquals(HomeForumListAct.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
        // The login screen, not only the register screen, must be finishing, so that Back does not
        // return to the login form.
        assertTrue(login.isFinishing());
        // The stored uuid must match the uuid the backend gives for the new name, and the login
        // status must be the account kind.
        assertEquals(BackendServer.uuidOf("newbie01"), UserData.getUuid(app));
        assertEquals(UiPublicFunctions.LOGIN_STATUS_ACCOUNT, UiPublicFunctions.getLoginStatus(app));
    }

    @Test
    public void takenNameShowsTheServersTips() {
        // Registers the name through Session and then clears UserData. The name is then taken on
        // the server while the device has no account.
        Session.register("newbie01", "secret1");
        UserData.clear(app);
        final RegisterActivity register = register("newbie01", "other22");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        assertEquals("该用户名已被注册，请换一个", ShadowToast.getTextOfLatestToast());
        // A taken name must start no screen and must leave the device logged out.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("", UserData.getUuid(app));
    }
}
