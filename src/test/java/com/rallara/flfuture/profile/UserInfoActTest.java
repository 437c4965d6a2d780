package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.user.UserInfoAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActTest {

    private String otherUuid;

    @Before
    public void setUp() {
        Session.freshBackend();
        otherUuid = Session.register("other01", "secret1");
        ProfileSetup.games("com.example.starexpedition,com.example.xiyou");
        Session.register("viewer01", "secret1");
        ProfileSetup.games("com.example.xiyou");
    }

    /** J27: another user's page (an avatar tap: "fluid", "forum"="other") shows their name and games. */
    @Test
    public void showsTheOtherUsersGames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoAct.class);
        intent.putExtra("fluid", otherUuid);
        intent.putExtra("forum", "other");
        final UserInfoAct act = Screens.start(intent);
        final GridView played = (GridView) act.findViewById(R.id.fl_forum_my_played_gridview);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return played.getAdapter() != null;
            }
        });
        assertEquals("other01", ((TextView) act.findViewById(R.id.user_name)).getText().toString());
        GridView playing = (GridView) act.findViewById(R.id.fl_forum_my_playing_gridview);
        assertEquals(1, playing.getAdapter().getCount());
        assertEquals(1, played.getAdapter().getCount());
        assertEquals(true, Screens.texts(played.getAdapter().getView(0, null, played)).toString().contains("星际远征"));
        assertEquals(String.format(act.getString(R.string.we_playing_count), 1),
                ((TextView) act.findViewById(R.id.fl_forum_my_palying_cnt)).getText().toString());
        assertEquals(String.format(act.getString(R.string.he_playing_count), 1),
                ((TextView) act.findViewById(R.id.fl_forum_my_palyed_cnt)).getText().toString());
    }

    /** J27: the "TA的勋章" row of another user's page shows that user's medals, not the viewer's. */
    @Test
    public void showsTheOtherUsersMedals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoAct.class);
        intent.putExtra("fluid", "10002");
        intent.putExtra("forum", "other");
        final UserInfoAct act = Screens.start(intent);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ViewGroup icons = (ViewGroup) act.findViewById(R.id.honor_layout).findViewById(R.id.user_honor_layout);
                return icons != null && icons.getChildCount() > 0;
            }
        });
        ((ViewGroup) act.findViewById(R.id.honor_layout).findViewById(R.id.user_honor_layout)).getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("论坛元老", ((TextView) popup.findViewById(R.id.honor_tag)).getText().toString());
    }
}
