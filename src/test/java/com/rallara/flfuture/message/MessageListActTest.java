/*
 * Robolectric test of the messages list opened from the account page. Setup has one account start
 * a thread and another account reply to it 11 times, so the owner has enough messages to fill more
 * than one page. The test taps the messages entry, waits for the first page, scrolls to load the
 * rest, then taps a reply and checks that the thread screen is started with that thread's id.
 */
package com.rallara.flfuture.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.message.MessageListAct;
import com.rallara.flfuture.controller.user.MyUserInfoAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.MessageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageListActTest {

    private String owner;
    private String tid;

    @Before
    public void setUp() {
        Session.freshBackend();
        String replier = Session.register("replier01", "secret1");
        owner = Session.register("owner001", "secret1");
        // The owner's thread id is kept so the tapped reply can later be matched to it.
        tid = Others.thread(owner, "新手求带");
        for (int i = 1; i <= 11; i++) {
            Others.reply(replier, tid, "第" + i + "条回复");
        }
    }

    /** J32: the account page's "messages" opens the single list; the second page loads; a reply opens the thread. */
    @Test
    public void listsRepliesAndNoticesInPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUserInfoAct.class);
        // The extras mark the page as the owner's own, and the message count is passed as the
        // string "13".
        intent.putExtra("fluid", owner);
        intent.putExtra("forum", "userSelf");
        intent.putExtra("mMessageCnt", "13");
        MyUserInfoAct account = Screens.start(intent);
        ((ListView) account.findViewById(R.id.my_infos_listview)).performItemClick(null, 2, 0);
        // Screens.follow picks up the screen that the tap on the account list's entry at position
        // 2 started.
        final MessageListAct act = (MessageListAct) Screens.follow(account);

        final ListView list = ((PullToRefreshListView) act.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wrapped adapter counts message rows without the headers; at least 10 means
                // the first page has arrived.
                return list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() >= 10;
            }
        });
        // Selecting the second-to-last entry reaches the end of the list and asks for the next
        // page; 13 rows are expected after it, the same count passed in the extras.
        list.setSelection(list.getCount() - 2);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 13;
            }
        });

        // Scrolls back to the top and lets the list redraw so the row with the 11th reply is on
        // screen before it is searched for.
        list.setSelection(0);
        Screens.settle(50);
        android.view.View row = Tabs.row(list, "第11条回复");
        Tabs.tap(list, row);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ThreadDetailAct.class.getName(), next.getComponent().getClassName());
        // The started intent carries the tapped MessageItem, whose tid must be the thread created
        // in setup.
        assertEquals(tid, ((MessageItem) next.getSerializableExtra("messageItem")).tid);
    }
}
