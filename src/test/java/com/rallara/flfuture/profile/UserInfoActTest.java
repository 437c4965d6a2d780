/*
 * Drives the user page activity under Robolectric against a fresh backend. It covers another
 * user's page with their games and medals, a page resumed after the viewer's installed games
 * change, and the viewer's own page with an avatar cancel and an upload failure. setUp registers
 * two accounts and uploads games right after each registration. As a result other01 has two
 * packages, and viewer01, the session left current, has one of them. Tests open UserInfoAct with
 * the "fluid" and "forum" extras and poll until network-filled views appear before asserting.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActTest {

    private String otherUuid;

    @Before
    public void setUp() {
        Session.freshBackend();
        // The uuid is kept because the page is opened by it; the second registration's uuid is not
        // needed.
        otherUuid = Session.register("other01", "secret1");
        // Called right after register so the upload goes out under the account just registered.
        ProfileSetup.games("com.example.starexpedition,com.example.xiyou");
        Session.register("viewer01", "secret1");
        // The viewer shares com.example.xiyou with other01, which decides how other01's two games
        // split between the two grids below.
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
                // A non-null adapter is the sign the page's data arrived; the other views are only
                // read after it.
                return played.getAdapter() != null;
            }
        });
        assertEquals("other01", ((TextView) act.findViewById(R.id.user_name)).getText().toString());
        GridView playing = (GridView) act.findViewById(R.id.fl_forum_my_playing_gridview);
        // Two games split 1 and 1: the one both users play goes to the playing grid, the one only
        // other01 has goes to the played grid.
        assertEquals(1, playing.getAdapter().getCount());
        assertEquals(1, played.getAdapter().getCount());
        assertEquals(true, Screens.texts(played.getAdapter().getView(0, null, played)).toString().contains("星际远征"));
        // The expected counter text is formatted from the same string resources with the count, so
        // it is not hard-coded.
        assertEquals(String.format(act.getString(R.string.we_playing_count), 1),
                ((TextView) act.findViewById(R.id.fl_forum_my_palying_cnt)).getText().toString());
        assertEquals(String.format(act.getString(R.string.he_playing_count), 1),
                ((TextView) act.findViewById(R.id.fl_forum_my_palyed_cnt)).getText().toString());
    }

    /** J27: the "TA的勋章" row of another user's page shows that user's medals, not the viewer's. */
    @Test
    public void showsTheOtherUsersMedals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoAct.class);
        // The page is for the fixed id "10002", not an account made in this test, so its medals
        // are whatever the backend holds for that id.
        intent.putExtra("fluid", "10002");
        intent.putExtra("forum", "other");
        final UserInfoAct act = Screens.start(intent);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Looked up inside the honor row on each poll, because the icons are added after
                // load; a null or empty group keeps the wait going.
                ViewGroup icons = (ViewGroup) act.findViewById(R.id.honor_layout).findViewById(R.id.user_honor_layout);
                return icons != null && icons.getChildCount() > 0;
            }
        });
        ((ViewGroup) act.findViewById(R.id.honor_layout).findViewById(R.id.user_honor_layout)).getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("论坛元老", ((TextView) popup.findViewById(R.id.honor_tag)).getText().toString());
    }

    /** Back on another user's page after the viewer took up one of their games: both grids show the new split. */
    @Test
    public void aResumedPageShowsTheNewGames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoAct.class);
        intent.putExtra("fluid", otherUuid);
        intent.putExtra("forum", "other");
        // Built with a controller instead of Screens.start so the test can pause, stop, start and
        // resume the same instance.
        ActivityController<UserInfoAct> page = Robolectric.buildActivity(UserInfoAct.class, intent).setup();
        final GridView playing = (GridView) page.get().findViewById(R.id.fl_forum_my_playing_gridview);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return playing.getAdapter() != null;
            }
        });
        assertEquals(1, playing.getAdapter().getCount());
        // Stopping before the upload and resuming after makes the refresh come from the lifecycle,
        // not from a new activity.
        page.pause().stop();
        // The current session is still viewer01, which now plays both of other01's games.
        ProfileSetup.games("com.example.xiyou,com.example.starexpedition");
        page.start().resume();
        final TextView count = (TextView) page.get().findViewById(R.id.fl_forum_my_palying_cnt);
        // Both games are now shared, so the playing counter must read 2.
        final String two = String.format(page.get().getString(R.string.we_playing_count), 2);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return two.equals(count.getText().toString());
            }
        });
        assertEquals(2, playing.getAdapter().getCount());
        // With no game left that only other01 plays, the played section is hidden instead of shown
        // empty.
        assertEquals(View.GONE, page.get().findViewById(R.id.fl_forum_my_played_games_layout).getVisibility());
        page.pause().stop().destroy();
    }

    /** Own page: a cancelled camera crops nothing; a new avatar that can't be uploaded (the service is down) ends the HUD with the error. */
    @Test
    public void avatarCancelAndFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoAct.class);
        // A third account registered inline; its uuid opens the page as "userSelf".
        intent.putExtra("fluid", Session.register("self01", "secret1"));
        intent.putExtra("forum", "userSelf");
        final UserInfoAct act = Screens.start(intent);
        final TextView name = (TextView) act.findViewById(R.id.user_name);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "self01".equals(name.getText().toString());
            }
        });

        act.findViewById(R.id.user_icon).performClick();
        // Item 0 starts the camera request; cancelling its result must not start a crop.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // null means no further activity-for-result was started after the cancel.
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        // With the backend down, the avatar upload after pickAvatar fails and the app shows its
        // busy-server toast.
        BackendServer.setDown(true);
        act.findViewById(R.id.user_icon).performClick();
        // The icon is tapped first because pickAvatar answers a chooser that is already open.
        ProfileSetup.pickAvatar(act);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The latest dialog is then the progress HUD, which the failure path must have closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
