package com.rallara.flfuture.read;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Opens a thread the way GameForumActivity does and reads its list. */
final class Threads {

    private Threads() {
    }

    /** ThreadDetailAct started with the extras a forum row click gives, once its header has loaded. */
    static ThreadDetailAct open(String fid, String tid, String forumName) {
        MessageItem item = new MessageItem();
        item.fid = fid;
        item.tid = tid;
        item.from = "0";
        item.forumPlateName = forumName;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadDetailAct.class);
        intent.putExtra("messageItem", item);
        intent.putExtra("position", 2);
        final ThreadDetailAct detail = Screens.start(intent);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(detail).getAdapter() != null;
            }
        });
        return detail;
    }

    /** Opens the forum's thread list and taps the thread's row, as a user does; returns the screen that opens. */
    static Activity tapInForum(String fid, String forumName, String tid) {
        GameForumItem forum = new GameForumItem();
        forum.setForumid(fid);
        forum.setForumname(forumName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameForumActivity.class);
        intent.putExtra("game_forum", forum);
        GameForumActivity forumScreen = Screens.start(intent);
        final ListView threads = list(forumScreen);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(threads) > 0;
            }
        });
        int row = -1;
        for (int i = 0; i < rows(threads); i++) {
            if (tid.equals(((ThreadListItemDetail) row(threads, i)).getTid())) {
                row = threads.getHeaderViewsCount() + i;
            }
        }
        threads.performItemClick(null, row, 0);
        return Screens.follow(forumScreen);
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Rows the adapter holds, without the list's headers and footers; -1 before the first answer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static Object row(ListView list, int i) {
        return list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    /** The view the list's adapter binds for row i. */
    static View rowView(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }
}
