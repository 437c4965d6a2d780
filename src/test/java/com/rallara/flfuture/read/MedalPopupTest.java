/*
 * Robolectric tests of the medal popup. A tap on a thread author's medal icon asks the server for
 * the medal and shows it in a dialog. A medal from the user's own medal pack shows its dialog
 * straight away. Both tests read the dialog through ShadowDialog.getLatestDialog and compare its
 * tag, description or title text against the expected strings or resources.
 */
package com.rallara.flfuture.read;

import static org.junit.Assert.assertEquals;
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
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshGridView;
import com.rallara.flfuture.model.bean.UserHonorData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MedalPopupTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("reader04", "secret123");
    }

    /**
     * The author-medal popup appears only after a server answer, so this polls until the latest
     * dialog is showing and contains honor_tag; an earlier dialog without that view is not taken.
     */
    private static Dialog waitForPopup() {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.honor_tag) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** J16: a tap on a thread author's medal asks the server for it and shows it titled as another's honor. */
    @Test
    public void threadAuthorMedalShowsServerMedal() {
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        // The second lookup is made inside honor_layout, so the icons found are the author's.
        ViewGroup icons = (ViewGroup) detail.findViewById(R.id.honor_layout).findViewById(R.id.user_honor_layout);
        icons.getChildAt(0).performClick();
        Dialog popup = waitForPopup();
        assertEquals("论坛元老", text(popup, R.id.honor_tag));
        assertEquals("论坛最早的一批玩家", text(popup, R.id.honor_describe));
        // The title comes from ta_honor_title, the wording for another user's medal, unlike
        // get_honor_tip in the own-medal test.
        assertEquals(detail.getString(R.string.ta_honor_title), text(popup, R.id.honor_name));
    }

    /** J16: a medal held locally (own medal pack) shows in NewUserHonorBuilder without a request. */
    @Test
    public void ownMedalShowsLocalPopup() {
        MyMedalPackAct pack = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyMedalPackAct.class));
        final GridView grid = ((PullToRefreshGridView) pack.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pack loads asynchronously; an adapter with at least one tile means the
                // medals have arrived.
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        // newcomer stays -1 if no tile has that name, and the loop keeps the last match if several
        // tiles do.
        int newcomer = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("新人报到".equals(((UserHonorData) grid.getAdapter().getItem(i)).getHonorname())) {
                newcomer = i;
            }
        }
        grid.performItemClick(null, newcomer, 0);
        // No wait is made here: the local medal's dialog is expected to be showing as soon as the
        // click returns, with no request.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("新人报到", text(popup, R.id.honor_tag));
        assertEquals(pack.getString(R.string.get_honor_tip), text(popup, R.id.honor_name));
    }
}
