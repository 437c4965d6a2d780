/*
 * Robolectric tests of the tabbed message box, covering several things. They check which tab it
 * opens on given what is new and where a tapped reply, comment or notice leads. They also check
 * how the tab highlight moves, how the box behaves when the service is down or after a re-create,
 * and that its request thread ends when it closes. setUp gives each test a fresh backend, a
 * replier account and the owner's thread. The owner is registered last, so the device is logged in
 * as owner. Other accounts act through Others over HTTP, and the box is reached through Tabs the
 * way a user would open it.
 */
package com.rallara.flfuture.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.CommentDetailAct;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.controller.message.NewMessageListAct;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarFragmentAct;
import com.rallara.flfuture.model.bean.MessageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewMessageListActTest {

    private String replier;
    private String tid;

    @Before
    public void setUp() {
        Session.freshBackend();
        replier = Session.register("replier01", "secret1");
        String owner = Session.register("owner001", "secret1");
        // The tid of the owner's thread, which the replier answers or comments under in the tests.
        tid = Others.thread(owner, "周末一起打副本吗");
    }

    /** J33: after another account replies to the user's thread, the message box opens on the replies tab; the reply opens the thread. */
    @Test
    public void opensOnRepliesAndTheReplyOpensTheThread() {
        Others.reply(replier, tid, "算我一个");
        NewMessageListAct act = Tabs.openFromMyForums();
        // The unread reply wins: the box opens on tab 0 even though notices exist too.
        assertEquals(0, Tabs.current(act));
        // The dot of the tab being shown is hidden, while the notices and letters tabs keep
        // theirs.
        assertEquals(View.GONE, act.findViewById(R.id.huifu_red).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tongzhi_red).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.yonghu_red).getVisibility());

        ListView replies = Tabs.list(act, 0);
        // row waits until the reply is listed, so the tap never races the fetch.
        Tabs.tap(replies, Tabs.row(replies, "算我一个"));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ThreadDetailAct.class.getName(), next.getComponent().getClassName());
        // The started screen gets the whole MessageItem as a serializable extra, so its tid and
        // from fields can be read back.
        MessageItem item = (MessageItem) next.getSerializableExtra("messageItem");
        assertEquals(tid, item.tid);
        assertEquals("1", item.from);
    }

    /** A comment under the user's floor opens that floor. */
    @Test
    public void aCommentOpensTheFloor() {
        // The first pid of the thread is its opening floor, which is the owner's own, so the
        // comment lands under the user's floor.
        String pid = BackendServer.pidsOf(tid).get(0);
        Others.comment(replier, pid, "楼主加油");
        NewMessageListAct act = Tabs.openFromMyForums();
        ListView replies = Tabs.list(act, 0);
        Tabs.tap(replies, Tabs.row(replies, "楼主加油"));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(pid, ((MessageItem) next.getSerializableExtra("messageItem")).pid);
    }

    /** With no reply the box opens on the notices, each listed once; a notice with a link (contentType "1") opens the web page. */
    @Test
    public void aNoticeWithALinkOpensTheWebPage() {
        // With no reply pending, the box falls back to tab 1, the notices.
        NewMessageListAct act = Tabs.openFromMyForums();
        assertEquals(1, Tabs.current(act));
        ListView notices = Tabs.list(act, 1);
        View notice = Tabs.row(notices, "西游降魔录五一活动开启");
        // Gives any late or repeated load 500 ms to land, so a notice listed twice would show in
        // the count below.
        Screens.settle(500);
        // The list wraps its data in a HeaderViewListAdapter, so the wrapped adapter's count skips
        // header and footer rows; two notices give a count of 2.
        assertEquals(2, ((HeaderViewListAdapter) notices.getAdapter()).getWrappedAdapter().getCount());
        Tabs.tap(notices, notice);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(OutLinkThreadAct.class.getName(), next.getComponent().getClassName());
        assertEquals("http://act.gamehub.example/act/page?acid=1&fid=102", next.getStringExtra("url"));
    }

    /** Leaving the message box ends the thread its requests were queued on. */
    @Test
    public void leavingEndsItsRequestThread() throws Exception {
        NewMessageListAct act = Tabs.openFromMyForums();
        // netHandler is a private field of the base activity, so it is read by reflection; its
        // Looper's thread is the one the box's requests run on.
        Field queue = BaseActionBarFragmentAct.class.getDeclaredField("netHandler");
        queue.setAccessible(true);
        final Thread thread = ((Handler) queue.get(act)).getLooper().getThread();
        act.finish();
        // Requests already queued are drained first, so the wait below only covers the thread
        // shutting down.
        Screens.finishRequests();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !thread.isAlive();
            }
        });
    }

    /** A tap on the letters tab moves the highlight (the tab's background) to it. */
    @Test
    public void tappingATabMovesTheHighlight() {
        NewMessageListAct act = Tabs.openFromMyForums();
        // An alpha of 255 marks the highlighted tab and 0 the others; the notices tab starts
        // highlighted because it opens first here.
        assertEquals(255, act.findViewById(R.id.tongzhi_img).getBackground().getAlpha());
        act.findViewById(R.id.yonghu_img).performClick();
        assertEquals(0, act.findViewById(R.id.huifu_img).getBackground().getAlpha());
        assertEquals(0, act.findViewById(R.id.tongzhi_img).getBackground().getAlpha());
        assertEquals(255, act.findViewById(R.id.yonghu_img).getBackground().getAlpha());
    }

    /** The notices can't be fetched (the service is down): the tab shows its blank view and the HUD goes. */
    @Test
    public void aFailedFetchEndsTheHud() {
        HomeForumListAct home = Tabs.tapMessageBox();
        // The service goes down only after "my forums" has seen the new messages, so only the
        // box's own fetch fails.
        BackendServer.setDown(true);
        // follow opens the box from the intent that "my forums" started.
        NewMessageListAct act = (NewMessageListAct) Screens.follow(home);
        assertEquals(1, Tabs.current(act));
        final View blank = Tabs.page(act, 1).findViewById(R.id.fl_forum_blank);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return blank.getVisibility() == View.VISIBLE;
            }
        });
        // The HUD is the latest dialog, and it must be closed once the fetch has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** After the system re-creates the box (a restore), its tabs come back and the replies tab lists the reply again. */
    @Test
    public void theTabsComeBackAfterARestore() {
        Others.reply(replier, tid, "算我一个");
        HomeForumListAct home = Tabs.tapMessageBox();
        // The box is built through an ActivityController, not Screens.follow, so the test can
        // re-create it later.
        ActivityController<NewMessageListAct> box = Robolectric.buildActivity(NewMessageListAct.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Tabs.row(Tabs.list(box.get(), 0), "算我一个");
        // recreate destroys the activity and builds a new one from the saved state, as the system
        // does on a restore.
        box.recreate();
        assertEquals(0, Tabs.current(box.get()));
        Tabs.row(Tabs.list(box.get(), 0), "算我一个");
    }
}
