/*
 * Checks which tab the message box opens on when the user has already looked at the notices and
 * letters and then a new letter arrives. setUp starts each test on a fresh backend with two
 * accounts. The first visit opens the notices tab and then the letters tab, and the activity is
 * finished. After that, the writer sends a letter and a second visit must open on the letters tab
 * with no other dots showing.
 */
package com.rallara.flfuture.message;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.message.NewMessageListAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    private String writer;
    private String owner;

    @Before
    public void setUp() {
        Session.freshBackend();
        writer = Session.register("writer001", "secret1");
        // The owner is registered last, so the device is logged in as owner and receives the
        // letter.
        owner = Session.register("owner001", "secret1");
    }

    /** J35: with the notices and letters read, a new letter makes the message box open on the letters tab. */
    @Test
    public void aNewLetterOpensTheLettersTab() {
        NewMessageListAct first = Tabs.openFromMyForums();
        assertEquals(1, Tabs.current(first));
        Tabs.row(Tabs.list(first, 1), "欢迎你！先去新人报到帖");
        // Tapping the letters tab icon switches the pager to tab 2, so the welcome letter is seen
        // before the box is left.
        first.findViewById(R.id.yonghu_img).performClick();
        Tabs.row(Tabs.list(first, 2), "欢迎加入游戏社区");
        // The box is finished so that the next openFromMyForums starts a new activity, which picks
        // its tab again.
        first.finish();

        BackendServer.sendLetter(writer, owner, "明天一起开黑？");
        NewMessageListAct second = Tabs.openFromMyForums();
        // Tab 2 is the letters tab, chosen because the only new thing is the letter.
        assertEquals(2, Tabs.current(second));
        assertEquals(View.GONE, second.findViewById(R.id.tongzhi_red).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.huifu_red).getVisibility());
        Tabs.row(Tabs.list(second, 2), "明天一起开黑？");
    }
}
