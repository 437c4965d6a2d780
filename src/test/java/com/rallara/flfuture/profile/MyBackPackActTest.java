/*
 * Robolectric tests of the backpack screen. They filter it between items and gift boxes, claim a
 * gift box whose code shows in a dialog, and spend an item. They also check that "use" is refused
 * once the device is logged in as another account. setUp gives the account the item; the gift box
 * "新手礼盒" is listed without being given, so the fresh backend holds it. Each test sets act and list
 * before using the row helpers, which depend on them.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.MyBackPackAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyBackPackActTest {

    private String uuid;
    private MyBackPackAct act;
    private ListView list;

    @Before
    public void setUp() {
        Session.freshBackend();
        uuid = Session.register("packer01", "secret1");
        BackendServer.giveItem(uuid, "改名卡", "使用后可修改一次昵称");
    }

    /**
     * Scans only the rows laid out at the moment and returns null if none shows the name; it does
     * not wait.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Waits until each row's presence matches exactly, so it also waits for a row to go away. For
     * example, (false, true) needs the gift box gone and the item shown.
     */
    private void waitRows(final boolean box, final boolean item) {
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return (row("新手礼盒") != null) == box && (row("改名卡") != null) == item;
            }
        });
    }

    /**
     * The filter tabs sit behind the send_post_or_share button, so the menu is opened before the
     * tab is tapped.
     */
    private void filter(int tab) {
        act.findViewById(R.id.send_post_or_share).performClick();
        act.findViewById(tab).performClick();
    }

    /** J29: the filter shows items or gift boxes; "get" claims the box and shows its code; "use" spends the item. */
    @Test
    public void filtersClaimsAndUses() {
        act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyBackPackAct.class));
        list = ((PullToRefreshListView) act.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // With no filter, both the gift box and the item are listed.
        waitRows(true, true);

        filter(R.id.backpack_tab_item);
        waitRows(false, true);
        assertEquals(act.getString(R.string.backpack_item), ((TextView) act.findViewById(R.id.activity_title)).getText().toString());
        filter(R.id.backpack_tab_gift);
        waitRows(true, false);

        final TextView get = (TextView) row("新手礼盒").findViewById(R.id.fl_forum_backpack_right_button);
        assertEquals(act.getString(R.string.backpack_lable_get), get.getText().toString());
        // The button reads "get" before the claim; tapping it asks the server for the box.
        get.performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog box = ShadowDialog.getLatestDialog();
        // The claimed box's code is shown in the dialog, beginning with "NEW- ".
        assertTrue(((TextView) box.findViewById(R.id.pack_code)).getText().toString().startsWith("NEW- "));
        box.dismiss();
        // Once claimed, the box's button turns to "view".
        assertEquals(act.getString(R.string.backpack_lable_view),
                ((TextView) row("新手礼盒").findViewById(R.id.fl_forum_backpack_right_button)).getText().toString());

        filter(R.id.backpack_tab_all);
        waitRows(true, true);
        row("改名卡").findViewById(R.id.fl_forum_backpack_right_button).performClick();
        // Using the item removes its row, and the backend no longer holds it.
        waitRows(true, false);
        assertFalse(BackendServer.backpackOf(uuid).contains("改名卡"));
    }

    /** J29: "use" answers only the entry's own account: once the device is logged in as another, it is refused. */
    @Test
    public void anotherAccountCannotUseTheItem() {
        act = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyBackPackAct.class));
        list = ((PullToRefreshListView) act.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitRows(true, true);
        // Registering logs the device in as packer02 while the screen still lists packer01's
        // entries.
        Session.register("packer02", "secret1");
        row("改名卡").findViewById(R.id.fl_forum_backpack_right_button).performClick();
        // Queued requests are drained so that the checks below see the server's answer rather than
        // racing it.
        Screens.finishRequests();
        assertTrue(row("改名卡") != null);
        assertTrue(BackendServer.backpackOf(uuid).contains("改名卡"));
    }
}
