/*
 * Robolectric tests of the letters screen. One test reaches it from the letters tab's "view more"
 * link on a row; the other starts it directly while the backend is down. Setup registers two
 * accounts and has the first send the second a letter, so the opened letters are expected to
 * contain both that letter and the welcome text. Tabs helpers open the message tabs from "my
 * forums" and find rows by their text.
 */
package com.rallara.flfuture.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.message.DiscussListAct;
import com.rallara.flfuture.controller.message.NewMessageListAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DiscussListActTest {

    /**
     * Welcome text on the admin's row in the letters tab; it is also expected among the opened
     * letters' texts.
     */
    private static final String WELCOME = "欢迎加入游戏社区！有问题随时私信我。";

    @Before
    public void setUp() {
        Session.freshBackend();
        String writer = Session.register("writer001", "secret1");
        String owner = Session.register("owner001", "secret1");
        BackendServer.sendLetter(writer, owner, "周末有空吗？");
    }

    /** J34: the letters tab's "view more" (here on the admin's row) opens the letters, that row's among them. */
    @Test
    public void viewMoreOpensTheConversation() {
        NewMessageListAct tabs = Tabs.openFromMyForums();
        tabs.findViewById(R.id.yonghu_img).performClick();
        // Finds the row with the welcome text in the list that Tabs.list returns for index 2.
        View row = Tabs.row(Tabs.list(tabs, 2), WELCOME);
        row.findViewById(R.id.system_view_more_text).performClick();
        final DiscussListAct talk = (DiscussListAct) Screens.follow(tabs);
        final ListView list = ((PullToRefreshListView) talk.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Any child row means the letters have been drawn.
                return list.getChildCount() > 0;
            }
        });
        // Builds the first row after the headers, which must be laid out as a received letter.
        View letter = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, letter.findViewById(R.id.received_message_lay).getVisibility());
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("周末有空吗？", WELCOME)));
    }

    /** The letters can't be fetched (the service is down): the network error shows. */
    @Test
    public void aFailedFetchShowsTheNetworkError() {
        // With the backend down, the fetch made when the screen starts fails and must end in the
        // net_error toast.
        BackendServer.setDown(true);
        final DiscussListAct talk = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscussListAct.class));
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return talk.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
