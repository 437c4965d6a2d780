package com.rallara.flfuture.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.MessageItem;

import com.fl.gamehelper.base.info.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** J18: the reply box of a thread (reply to the thread, comment under a floor). */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentTest {

    private ThreadDetailAct thread;

    @Before
    public void setUp() {
        Session.freshBackend();
        String uuid = Session.register("writer02", "pass1234");
        // the forum uid HomeActicity fetches (getfid.json) and keeps after login
        UserData.saveForumUuid(RuntimeEnvironment.getApplication(), BackendServer.forumUidOf(uuid));
        MessageItem item = new MessageItem();
        item.fid = "101";
        item.tid = "1001";
        item.from = "0";
        item.forumPlateName = "星际远征";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadDetailAct.class);
        intent.putExtra("messageItem", item);
        thread = Screens.start(intent);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floors() != null && floors().getCount() > 0;
            }
        });
    }

    private ListView list() {
        return ((PullToRefreshListView) thread.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private Adapter floors() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
        return adapter == null ? null : adapter.getWrappedAdapter();
    }

    /** Floor i (0 is the first reply, "2楼") as the list draws it. */
    private View floor(int i) {
        return floors().getView(i, null, list());
    }

    /** Types the text into the reply box that is showing and taps send. */
    private void writeAndSend(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.status_new_content)).setText(text);
        box.findViewById(R.id.send_btn).performClick();
        for (int k = 0; k < 10; k++) { Screens.settle(300); System.err.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " floors=" + floors().getCount()); }
    }

    @Test
    public void replyToThreadShowsAsNewFloor() {
        final int before = floors().getCount();
        thread.findViewById(R.id.comment_lay).performClick();
        writeAndSend("写得太好了，顶一个");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floors().getCount() == before + 1;
            }
        });
        assertTrue(Screens.texts(floor(before)).contains("写得太好了，顶一个"));
    }

    @Test
    public void commentToFloorShowsUnderIt() {
        // floor 1 is 莉莉's reply, which has no comments yet
        floor(1).findViewById(R.id.Review_btn).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals("回复:莉莉", ((TextView) box.findViewById(R.id.status_new_content)).getHint().toString());
        assertEquals(View.GONE, box.findViewById(R.id.photo).getVisibility());
        writeAndSend("说得对");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(floor(1)).toString().contains("说得对");
            }
        });
    }

    @Test
    public void emptyReplyIsRefused() {
        thread.findViewById(R.id.comment_lay).performClick();
        writeAndSend("");
        assertEquals("内容不能为空..", ShadowToast.getTextOfLatestToast());
    }
}
