package com.rallara.flfuture.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ThreadDetailActTest {

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Session.freshBackend();
        Session.register("reader01", "secret123");
    }

    static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Replies the adapter holds (the list minus its header and footer). */
    static int replies(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static ThreadListItemDetail reply(ListView list, int i) {
        return (ThreadListItemDetail) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    /** J10: from the forum list a thread opens with its body and images, 19 replies, then pages on and toggles "OP only". */
    @Test
    public void opensFromForumPagesAndTogglesOpOnly() {
        GameForumItem forum = new GameForumItem();
        forum.setForumid("101");
        forum.setForumname("星际远征");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameForumActivity.class);
        intent.putExtra("game_forum", forum);
        GameForumActivity forumScreen = Screens.start(intent);
        final ListView threads = list(forumScreen);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(threads) > 0;
            }
        });
        int row = -1;
        for (int i = 0; i < threads.getAdapter().getCount(); i++) {
            Object item = threads.getAdapter().getItem(i);
            if (item instanceof ThreadListItemDetail && "1004".equals(((ThreadListItemDetail) item).getTid())) {
                row = i;
            }
        }
        threads.performItemClick(null, row, 0);
        final ThreadDetailAct detail = (ThreadDetailAct) Screens.follow(forumScreen);
        final ListView list = list(detail);
        System.out.println("DBG row=" + row + " detail=" + detail);
        Screens.settle(3000);
        System.out.println("DBG replies=" + replies(list) + " texts=" + Screens.texts(detail.getWindow().getDecorView()));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(list) == 19;
            }
        });
        View header = list.getChildAt(0) == null ? null : list.getChildAt(0);
        header = detail.findViewById(R.id.main_layout);
        assertEquals("[求助]星际远征萌新求带", ((TextView) detail.findViewById(R.id.thread_title)).getText().toString());
        assertTrue(Screens.texts(header).contains("刚入坑，求大佬带带，ID：大伟"));
        assertEquals("星际远征", ((TextView) detail.findViewById(R.id.activity_title)).getText().toString());
        assertEquals("第2楼：欢迎萌新，一起玩！", reply(list, 0).getSpannableString().toString());

        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return replies(list) == 24;
            }
        });
        assertEquals("第25楼：欢迎萌新，一起玩！", reply(list, 23).getSpannableString().toString());

        detail.findViewById(R.id.send_post_or_share).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(list) == 1 && reply(list, 0).isBlank;
            }
        });
        detail.findViewById(R.id.send_post_or_share).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(list) == 19;
            }
        });
    }
}
