/*
 * Robolectric tests of binding a phone number to the logged-in account. They cover asking for an
 * SMS code, a wrong code refused and then the right one accepted, a number already bound to
 * another account, and the service failing during the code request or the bind. The tests read the
 * issued code from the backend's record, so they always know the right one. Every check waits on a
 * view or the backend, since the requests finish asynchronously.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.user.BindUserTelAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BindUserTelActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        // This is the logged-in account that the number gets bound to.
        Session.register("binder01", "secret1");
    }

    /** J23: get a code for the number, a wrong code is refused with the server's tips, the right one binds. */
    @Test
    public void bindsWithTheRightCodeOnly() {
        final BindUserTelAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BindUserTelAct.class));
        ((EditText) act.findViewById(R.id.fl_forum_telphone)).setText("13812345678");
        // fl_forum_num_time is the get-code control, which also serves as the countdown label.
        act.findViewById(R.id.fl_forum_num_time).performClick();
        // The code is only known once the backend has issued it for this number.
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.smsCode("13812345678") != null;
            }
        });
        final TextView error = (TextView) act.findViewById(R.id.error_tip);
        EditText code = (EditText) act.findViewById(R.id.fl_forum_tel_correctnum);
        // This picks a code sure to differ from the issued one: "000000" unless that is the issued
        // code, then "111111". For example, if "482913" was issued, "000000" is typed.
        code.setText("000000".equals(BackendServer.smsCode("13812345678")) ? "111111" : "000000");
        act.findViewById(R.id.fl_forum_bind).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Any text in the error view means the server's answer to the bind has arrived.
                return error.getText().length() > 0;
            }
        });
        assertEquals("验证码错误，请重新输入", error.getText().toString());
        // A refused code keeps the screen open for another try.
        assertFalse(act.isFinishing());

        // The issued code is read back from the backend and typed in.
        code.setText(BackendServer.smsCode("13812345678"));
        act.findViewById(R.id.fl_forum_bind).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The screen finishing is the sign that the bind was accepted.
                return act.isFinishing();
            }
        });
        assertTrue(act.isFinishing());
    }

    /** A number bound to another account gets no code: the server's tips show and the countdown goes away. */
    @Test
    public void aNumberBoundElsewhereGetsNoCode() {
        BindUserTelAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BindUserTelAct.class));
        ((EditText) act.findViewById(R.id.fl_forum_telphone)).setText("13800138000");
        // This number is bound to another account in the backend, so the request for a code is
        // refused with the server's tips.
        act.findViewById(R.id.fl_forum_num_time).performClick();
        final TextView error = (TextView) act.findViewById(R.id.error_tip);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getText().length() > 0;
            }
        });
        assertEquals("该手机号已绑定其他账号", error.getText().toString());
        // After the refusal the countdown label is hidden, not left counting.
        assertEquals(android.view.View.GONE, act.findViewById(R.id.fl_forum_num_time).getVisibility());
    }

    /** The code can't be asked for (the service is down): the network error shows and the countdown label goes. */
    @Test
    public void aFailedCodeRequestShowsTheNetworkError() {
        // The service is down before the screen starts, so the very first request, for the code,
        // fails.
        BackendServer.setDown(true);
        BindUserTelAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BindUserTelAct.class));
        ((EditText) act.findViewById(R.id.fl_forum_telphone)).setText("13812345678");
        act.findViewById(R.id.fl_forum_num_time).performClick();
        waitForError(act, act.getString(R.string.net_error));
        assertEquals(android.view.View.GONE, act.findViewById(R.id.fl_forum_num_time).getVisibility());
    }

    /** The bind can't reach the service: the network error shows and the screen stays for another try. */
    @Test
    public void aFailedBindShowsTheNetworkError() {
        BindUserTelAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BindUserTelAct.class));
        ((EditText) act.findViewById(R.id.fl_forum_telphone)).setText("13812345678");
        act.findViewById(R.id.fl_forum_num_time).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.smsCode("13812345678") != null;
            }
        });
        ((EditText) act.findViewById(R.id.fl_forum_tel_correctnum)).setText(BackendServer.smsCode("13812345678"));
        // The service goes down only after the code exists, so it is the bind, not the code
        // request, that fails.
        BackendServer.setDown(true);
        act.findViewById(R.id.fl_forum_bind).performClick();
        waitForError(act, act.getString(R.string.net_error));
        assertFalse(act.isFinishing());
    }

    /**
     * Waits for the exact text in the error view; a different error would keep it waiting.
     */
    private static void waitForError(BindUserTelAct act, final String text) {
        final TextView error = (TextView) act.findViewById(R.id.error_tip);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(error.getText().toString());
            }
        });
    }
}
