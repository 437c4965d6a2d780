/*
 * Robolectric test of the my-games screen. Given a list of installed packages, it checks that the
 * grid of games being played holds only the two known games. It also checks that the blank view
 * and the played-before section stay hidden and that the count label shows the formatted count.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.user.MyGamesAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyGamesActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("gamer01", "secret1");
    }

    /** J28: my games lists the games this account plays (played in the last 7 days on top). */
    @Test
    public void listsMyGames() {
        // The packages are comma-separated; only the first two map to games, so two games are
        // expected.
        ProfileSetup.games("com.example.starexpedition,com.example.xiyou,com.other.app");
        final MyGamesAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyGamesAct.class));
        final GridView playing = (GridView) act.findViewById(R.id.fl_forum_my_playing_gridview);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set only once the games have loaded.
                return playing.getAdapter() != null;
            }
        });
        assertEquals(2, playing.getAdapter().getCount());
        assertEquals(View.GONE, act.findViewById(R.id.fl_forum_blank).getVisibility());
        // No game falls into the played-before section here, so that section is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.fl_forum_my_played_games_layout).getVisibility());
        // getView with a null convertView builds a fresh row, so its texts can be read without any
        // layout pass.
        String names = Screens.texts(playing.getAdapter().getView(0, null, playing)).toString()
                + Screens.texts(playing.getAdapter().getView(1, null, playing));
        assertEquals(true, names.contains("星际远征") && names.contains("西游降魔录"));
        // The label is playing_count formatted with 2.
        assertEquals(String.format(act.getString(R.string.playing_count), 2),
                ((TextView) act.findViewById(R.id.fl_forum_my_palying_cnt)).getText().toString());
    }
}
