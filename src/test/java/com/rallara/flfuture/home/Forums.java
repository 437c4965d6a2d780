package com.rallara.flfuture.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.model.bean.GameForumItem;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The user's way into a forum: "my forums", then a tap on the forum's row. */
final class Forums {

    private Forums() {
    }

    static HomeForumListAct openMyForums() {
        HomeForumListAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeForumListAct.class));
        final ListView list = (ListView) act.findViewById(R.id.fl_forum_homegame_list);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        return act;
    }

    /** List position (header included) of the forum's row in "my forums". */
    static int rowOf(HomeForumListAct act, String forumName) {
        ListView list = (ListView) act.findViewById(R.id.fl_forum_homegame_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof GameForumItem && forumName.equals(((GameForumItem) item).getForumname())) {
                return i;
            }
        }
        throw new AssertionError(forumName + " is not in my forums");
    }

    /** Opens the forum from its row in "my forums" and returns the started forum screen. */
    static Activity open(String forumName) {
        HomeForumListAct act = openMyForums();
        ListView list = (ListView) act.findViewById(R.id.fl_forum_homegame_list);
        int row = rowOf(act, forumName);
        list.performItemClick(null, row, row);
        return Screens.follow(act);
    }
}
