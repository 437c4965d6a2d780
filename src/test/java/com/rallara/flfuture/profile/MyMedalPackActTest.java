/*
 * Robolectric tests of the medal page. Loading it lists all seven medals and clears the account's
 * new-medal count on the server, and picking a type tab narrows the grid to that type. If the
 * server refuses the medals, the loading HUD closes while the network error shows.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.MyMedalPackAct;
import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyMedalPackActTest {

    private String uuid;

    @Before
    public void setUp() {
        Session.freshBackend();
        uuid = Session.register("medal01", "secret1");
    }

    /** J30: all medals, then the tab of one type shows only that type; opening the page clears the new-medal dot. */
    @Test
    public void filtersByTypeAndClearsTheNewMedalDot() {
        // A fresh account starts with one new medal, which the page should clear.
        assertEquals(1, BackendServer.newMedals(uuid));
        final MyMedalPackAct act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyMedalPackAct.class));
        final GridView grid = ((PullToRefreshGridView) act.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // All seven medals and the cleared count land asynchronously, so both are waited
                // on together.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 7 && BackendServer.newMedals(uuid) == 0;
            }
        });
        assertEquals("你已获得1枚勋章，继续加油！", ((TextView) act.findViewById(R.id.fl_forum_medal_title)).getText().toString());

        // The type tabs sit behind the send_post_or_share button; the third child is the tab whose
        // title reads "活动勋章".
        act.findViewById(R.id.send_post_or_share).performClick();
        ViewGroup tabs = (ViewGroup) act.findViewById(R.id.tabmenu_linearlayout);
        tabs.getChildAt(2).performClick();
        // The filter is given 100 ms to be applied before the grid is counted.
        Screens.settle(100);
        assertEquals("活动勋章", ((TextView) act.findViewById(R.id.activity_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(true, Screens.texts(grid.getAdapter().getView(0, null, grid)).contains("五一活动纪念"));
    }

    /** J30: when the server refuses the medals (it no longer knows the account), the loading HUD closes with the error. */
    @Test
    public void refusedMedalsCloseTheLoadingHud() {
        // The reset wipes the account just registered, while the device still holds its session,
        // so the server no longer knows it.
        BackendServer.reset();
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyMedalPackAct.class));
        // The HUD is the latest dialog right after start, before any answer has arrived.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressHUD);
        final String error = RuntimeEnvironment.getApplication().getString(R.string.net_error);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The net_error toast marks that the refusal has been handled.
                return error.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(hud.isShowing());
    }
}
