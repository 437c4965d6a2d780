/*
 * Robolectric test of the "my forums" screen. A registered account is given 35 points and opens
 * the list through Forums.openMyForums, which waits for more than two rows. The assertions check a
 * header row at position 0 followed by three followed forums, and the activity tip on one forum's
 * row. They also check the header's level, exp, points and medal, which are filled in separately
 * and so are waited for first.
 */
package com.rallara.flfuture.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.model.bean.GameForumItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeForumListActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
    }

    /** J4: my forums lists the followed forums (an activity's tip on its forum's row) under a header with level, exp, points and the medal. */
    @Test
    public void listsFollowedForumsUnderTheHeader() {
        String uuid = Session.register("forumfan1", "secret123");
        // Points are added before the screen opens so the header can show 35.
        BackendServer.addPoints(uuid, 35);
        final HomeForumListAct act = Forums.openMyForums();
        ListView list = (ListView) act.findViewById(R.id.fl_forum_homegame_list);
        // Four rows: the header at position 0 and the three forums at positions 1 to 3.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("星际远征", ((GameForumItem) list.getAdapter().getItem(1)).getForumname());
        assertEquals("西游降魔录", ((GameForumItem) list.getAdapter().getItem(2)).getForumname());
        assertEquals("玩家娱乐", ((GameForumItem) list.getAdapter().getItem(3)).getForumname());
        // 西游降魔录 has an activity: its row shows the activity tip
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.fl_forum_game_act_tip).getVisibility());

        // The user name's root view contains the whole header, so its texts include the points
        // line.
        final View header = act.findViewById(R.id.user_name).getRootView();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(header).contains("积分：35")
                        && act.findViewById(R.id.honor_layout).getVisibility() == View.VISIBLE;
            }
        });
        List<String> texts = Screens.texts(header);
        assertEquals("1", ((TextView) act.findViewById(R.id.user_level)).getText().toString());
        // The level count shows the account's current exp over 40, with the exp read back from the
        // backend instead of fixed in the test.
        assertEquals(BackendServer.exp(uuid) + "/40", ((TextView) act.findViewById(R.id.fl_forum_level_cnt)).getText().toString());
        ViewGroup medals = (ViewGroup) act.findViewById(R.id.user_honor_layout);
        // Exactly one medal view is expected in the medal layout.
        assertEquals(1, medals.getChildCount());
        assertTrue(texts.contains("积分：35"));
    }
}
