package com.rallara.flfuture.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.controller.message.NewMessageListAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The user's way into the tabbed messages: the message box of "my forums". */
final class Tabs {

    private Tabs() {
    }

    static NewMessageListAct openFromMyForums() {
        return (NewMessageListAct) Screens.follow(tapMessageBox());
    }

    /** Taps the message box of "my forums" once it knows of the new messages; returns "my forums". */
    static HomeForumListAct tapMessageBox() {
        final HomeForumListAct home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeForumListAct.class));
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // the message box's red dot, and MessageManager's answer (kept in a field)
                Field checked = HomeForumListAct.class.getDeclaredField("mCheckNewMessageResult");
                checked.setAccessible(true);
                return home.findViewById(R.id.new_message_tip).getVisibility() == View.VISIBLE && checked.get(home) != null;
            }
        });
        home.findViewById(R.id.send_post_or_share).performClick();
        return home;
    }

    static int current(NewMessageListAct act) {
        return ((ViewPager) act.findViewById(R.id.id_viewpager)).getCurrentItem();
    }

    /** The page of tab 0 (replies), 1 (notices) or 2 (letters). */
    static View page(NewMessageListAct act, int tab) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) act.findViewById(R.id.id_viewpager)).getAdapter();
        return pages.getItem(tab).getView();
    }

    /** The list of tab 0 (replies), 1 (notices) or 2 (letters). */
    static ListView list(NewMessageListAct act, int tab) {
        return ((PullToRefreshListView) page(act, tab).findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Waits for the row that shows this text, and returns it. */
    static View row(final ListView list, final String text) {
        final View[] found = new View[1];
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Screens.texts(list.getChildAt(i)).toString().contains(text)) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    static void tap(ListView list, View row) {
        int position = list.getPositionForView(row);
        assertEquals(true, list.performItemClick(row, position, list.getItemIdAtPosition(position)));
    }
}
