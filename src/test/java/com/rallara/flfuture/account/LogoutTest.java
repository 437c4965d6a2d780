/*
 * Checks logout from UserInfoEditActivity: the player taps logout, confirms the dialog, and the
 * app must return to LoginActivity with the stored account cleared. The test waits for the next
 * screen and then checks the intent, its flags and the account state that is left.
 */
package com.rallara.flfuture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.rallara.flfuture.controller.user.UserInfoEditActivity;
import com.fl.gamehelper.base.info.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** J25: logout from the profile editor returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void logoutReturnsToLogin() {
        // An account has to be registered first, so that there is a session for logout to clear.
        Session.register("player01", "secret1");
        final UserInfoEditActivity edit = Screens.start(new Intent(app, UserInfoEditActivity.class));

        // The logout button only opens a dialog. Logout takes place when its positive button is
        // clicked.
        edit.findViewById(R.id.fl_forum_edit_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(edit).peekNextStartedActivity() != null;
            }
        });

        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested with a bitwise AND, so other flags on the intent do
        // not matter. It ensures the screens above the login screen are removed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(edit.isFinishing());
        // Both the stored uuid and the in-memory FutureApp.mUserInfo must be cleared. If only one
        // of them were cleared, the app would still look logged in.
        assertEquals("", UserData.getUuid(app));
        assertNull(FutureApp.mUserInfo);
    }
}
