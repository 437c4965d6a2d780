/*
 * Robolectric tests of polls inside a thread: a text poll voted from its row, and an image poll
 * voted through its pager and grid screens. Options are found by walking the poll container's view
 * tree for each vote_item_bg_layout. Screens opened for a result are started by hand from the
 * intents the shadow recorded. Their results are then fed back with receiveResult, so the tests
 * check request codes 103 and 104 and result codes 204 and 205 themselves.
 */
package com.rallara.flfuture.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.gameForum.VoteImagsAct;
import com.rallara.flfuture.controller.gameForum.VoteImagsGridAct;
import com.rallara.flfuture.libs.ui.widget.PhotoView.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("voter01", "secret123");
    }

    private static String voters(Activity a) {
        return ((TextView) a.findViewById(R.id.vote_number_textview)).getText().toString();
    }

    /** The rows (text poll) or tiles (image poll) of the poll now shown, each found by its bg layout. */
    private static List<View> options(Activity a) {
        List<View> out = new ArrayList<View>();
        collect(a.findViewById(R.id.do_vote_linearlay), out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        // The walk is depth-first; a bg layout is taken whole and not searched further, so options
        // come back in layout order and none is counted twice.
        if (v.getId() == R.id.vote_item_bg_layout) {
            out.add(v);
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(View option, int id) {
        return ((TextView) option.findViewById(id)).getText().toString();
    }

    /** J13 text poll: a tap on an option sends the vote, the poll reloads with the result and takes no second vote. */
    @Test
    public void textPollCountsOnceAndShowsResult() {
        // Thread 1002 is the seeded text poll, with two voters and no vote yet for the second
        // option.
        final ThreadDetailAct detail = Threads.open("101", "1002", "星际远征");
        assertEquals("2", voters(detail));
        assertEquals("2、虫族", text(options(detail).get(1), R.id.vote_details));
        assertEquals("0%", text(options(detail).get(1), R.id.vote_results));

        options(detail).get(1).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(voters(detail));
            }
        });
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // After this vote the option has 1 of 3 votes; one third, 33.3 percent, is shown as "33%".
        assertEquals("33%", text(options(detail).get(1), R.id.vote_results));
        // After a vote every option must be non-clickable, so that no second vote can be sent.
        for (View option : options(detail)) {
            assertFalse(option.isClickable());
        }
        // Reopening the thread reads the poll from the backend again, which shows the vote was
        // stored.
        assertEquals("3", voters(Threads.open("101", "1002", "星际远征")));
    }

    /** J13 image poll: image → pager, grid → jump to option 2, its vote button → the vote is sent and the poll reloads. */
    @Test
    public void imagePollVotesFromPagerAfterGridJump() {
        final ThreadDetailAct detail = Threads.open("101", "1003", "星际远征");
        // Before any vote, the image option's button reads as a plain vote button.
        assertEquals("投票", ((Button) options(detail).get(1).findViewById(R.id.vote_image_item_button)).getText().toString());
        options(detail).get(0).findViewById(R.id.vote_item_imageview).performClick();
        // The image click starts VoteImagsAct for a result; the test starts that screen itself
        // from the recorded intent and checks request code 103.
        ShadowActivity.IntentForResult toPager = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(103, toPager.requestCode);
        VoteImagsAct pager = Screens.start(toPager.intent);
        final HackyViewPager pages = (HackyViewPager) pager.findViewById(R.id.viewpage);
        assertEquals(0, pages.getCurrentItem());

        // The action bar's right view is searched from the window's decor view, not from the
        // content view.
        pager.getWindow().getDecorView().findViewById(R.id.fl_forum_actionbar_right).performClick();
        ShadowActivity.IntentForResult toGrid = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(104, toGrid.requestCode);
        VoteImagsGridAct grid = Screens.start(toGrid.intent);
        GridView tiles = (GridView) grid.findViewById(R.id.vote_image_girdview);
        assertEquals(3, tiles.getAdapter().getCount());
        // Position 1 is the second of the three tiles; the grid answers with result code 205 and a
        // result intent that the pager reads.
        tiles.performItemClick(null, 1, 0);
        assertEquals(205, shadowOf(grid).getResultCode());
        // receiveResult delivers the grid's result to the pager as onActivityResult would, with
        // the original intent standing for the request.
        shadowOf(pager).receiveResult(toGrid.intent, 205, shadowOf(grid).getResultIntent());
        assertEquals(1, pages.getCurrentItem());

        // The pager keeps only some pages as children, and child order need not match the item
        // index, so the page is found by its option text.
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if ("2、深空蓝".equals(((TextView) pages.getChildAt(i).findViewById(R.id.vote_details)).getText().toString())) {
                page = pages.getChildAt(i);
            }
        }
        page.findViewById(R.id.vote_image_item_button).performClick();
        // The pager's vote button ends with result code 204, which the detail screen receives
        // next.
        assertEquals(204, shadowOf(pager).getResultCode());
        shadowOf(detail).receiveResult(toPager.intent, 204, shadowOf(pager).getResultIntent());
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reloaded poll showing two voters confirms that the vote reached the server.
                return "2".equals(voters(detail));
            }
        });
        Button blue = (Button) options(detail).get(1).findViewById(R.id.vote_image_item_button);
        // After the vote the chosen option's button shows its count of 2 and no longer takes taps.
        assertEquals("已投票(2)", blue.getText().toString());
        assertFalse(blue.isClickable());
    }
}
