/*
 * Robolectric tests of the account page. The first checks the name, level, points, medals and the
 * menu rows' red dots, and that opening the backpack clears its own dot. The second checks that a
 * new avatar is still saved after the profile fetch failed while the service was down. setUp earns
 * points with a share and waits until the backend counts them, so the page has points to show.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.MyBackPackAct;
import com.rallara.flfuture.controller.user.MyUserInfoAct;
import com.rallara.flfuture.model.IntegralHelp;
import com.fl.gamehelper.base.info.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyUserInfoActTest {

    private String uuid;
    private ListView list;

    @Before
    public void setUp() {
        Session.freshBackend();
        uuid = Session.register("hubuser01", "secret1");
        // points from a share of the day (J31)
        IntegralHelp.addIntegral(RuntimeEnvironment.getApplication(), IntegralHelp.fenxiangType);
        // Adding points goes through the server asynchronously, so setUp waits until the backend
        // shows them.
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.points(uuid) > 0;
            }
        });
    }

    /** A menu row's red dot (rows follow the header: 1 games, 2 messages, 3 backpack, 4 medals). */
    private int dot(int position) {
        // getView with a null convertView builds the row anew on each call, so the dot reflects
        // the adapter's state at that moment.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.red_tip).getVisibility();
    }

    /** J26: the account page (from the "my forums" header) shows level, points, medals and the red dots. */
    @Test
    public void showsLevelPointsMedalsAndRedDots() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MyUserInfoAct.class);
        // These extras give the page its account, "userSelf" for the user's own page, and a
        // message count of "3"; the messages row is expected to show its dot with that count.
        intent.putExtra("fluid", uuid);
        intent.putExtra("forum", "userSelf");
        intent.putExtra("mMessageCnt", "3");
        final MyUserInfoAct act = Screens.start(intent);
        list = (ListView) act.findViewById(R.id.my_infos_listview);
        final TextView points = (TextView) act.findViewById(R.id.user_integral);
        final ViewGroup medals = (ViewGroup) act.findViewById(R.id.honor_layout);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Points, medals and the backpack and medal dots load separately, so the wait
                // covers all of them.
                return points.getVisibility() == View.VISIBLE && medals.getChildCount() > 0
                        && dot(3) == View.VISIBLE && dot(4) == View.VISIBLE;
            }
        });
        assertEquals("hubuser01", ((TextView) act.findViewById(R.id.user_name)).getText().toString());
        // One share gives 10 points here, shown as level 1 with "10/40".
        assertEquals("1", ((TextView) act.findViewById(R.id.user_level)).getText().toString());
        assertEquals("10/40", ((TextView) act.findViewById(R.id.fl_forum_level_cnt)).getText().toString());
        assertEquals("积分：10", points.getText().toString());
        // The games row's dot is hidden, unlike the other three.
        assertEquals(View.GONE, dot(1));
        assertEquals(View.VISIBLE, dot(2));

        // Position 3, after the header, is the backpack row; a null view is enough for the click
        // to be handled.
        list.performItemClick(null, 3, 0);
        assertEquals(MyBackPackAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Opening the backpack clears only its own dot; the medals dot stays.
        assertEquals(View.GONE, dot(3));
        assertEquals(View.VISIBLE, dot(4));
    }

    /** The profile could not be fetched (the service was down): a new avatar, once it is back, is still saved. */
    @Test
    public void anAvatarIsSavedAfterAFailedProfileFetch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUserInfoAct.class);
        intent.putExtra("fluid", uuid);
        intent.putExtra("forum", "userSelf");
        intent.putExtra("mMessageCnt", "0");
        // The service is down before the page starts, so its profile fetch fails with the busy
        // toast.
        BackendServer.setDown(true);
        final MyUserInfoAct act = Screens.start(intent);
        waitForToast("服务器繁忙，请稍后再试");
        // The service is back before the avatar is picked, so saving it can reach the server.
        BackendServer.setDown(false);

        act.findViewById(R.id.user_icon).performClick();
        ProfileSetup.pickAvatar(act);
        waitForToast("保存成功");
        // The saved face kept on the device is the new image, whose path ends in ".jpg".
        assertTrue(UserData.getUserInfo(act).getUserFace().endsWith(".jpg"));
    }

    /**
     * Compares the latest toast exactly, so an earlier or different toast keeps it waiting.
     */
    private static void waitForToast(final String text) {
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
