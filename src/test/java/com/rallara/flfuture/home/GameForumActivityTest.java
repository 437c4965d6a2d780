/*
 * Robolectric tests of one game forum screen, which each test reaches through Forums.open: it
 * starts "my forums" and taps the named forum's row. Each test starts from an emptied backend and
 * registers a new account, and keeps its uuid so points and exp can be read back on the server.
 * The helpers unwrap the pull-to-refresh list's header adapter so only thread rows are counted,
 * and they wait on the latest toast text. Assertions come after these waits because the forum
 * fills its views after the screen has started. GameGiftActTest and HomeActicityTest reuse
 * waitForToast.
 */
package com.rallara.flfuture.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;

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
public class GameForumActivityTest {

    /**
     * Account id returned by Session.register, used to read this account's points and exp from
     * BackendServer.
     */
    private String uuid;

    @Before
    public void setUp() {
        // freshBackend runs before register so the account is created on the emptied backend;
        // every test then opens forums by name, and Forums.rowOf throws unless this account's "my
        // forums" lists them.
        Session.freshBackend();
        uuid = Session.register("forumfan2", "secret123");
    }

    /**
     * Returns the adapter inside the header/footer wrapper, so counts and positions cover thread
     * rows only, or null while the list has no adapter yet; the cast expects a
     * HeaderViewListAdapter once any adapter is set.
     */
    private static ListAdapter threads(Activity forum) {
        ListView list = ((PullToRefreshListView) forum.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * The row count must match exactly, so 25 rows will not satisfy a wait for 26, and a page with
     * more rows than expected never satisfies it.
     */
    private static void waitForThreads(final Activity forum, final int count) {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return threads(forum) != null && threads(forum).getCount() == count;
            }
        });
    }

    /**
     * Package-visible so other test classes can wait on toasts too; only the latest toast is
     * compared, so a matching toast followed by another one does not count.
     */
    static void waitForToast(final String text) {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** J5: the forum lists its threads 20 a page, newest first, and loads the rest at the end of the list. */
    @Test
    public void listsThreadsAndPagesOn() {
        Activity forum = Forums.open("星际远征");
        waitForThreads(forum, 20);
        // Row 0 is the newest thread, so its subject must end with the first subject BackendServer
        // gives for forum 101; endsWith lets the row carry leading text before the subject.
        assertTrue(((ThreadListItemDetail) threads(forum).getItem(0)).getSubject().endsWith(BackendServer.threadSubjects("101").get(0)));
        ListView list = ((PullToRefreshListView) forum.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Selecting the last thread row asks for the next page; the first page held 20 rows, so 26
        // afterwards means the second page added 6.
        list.setSelection(list.getAdapter().getCount() - 2); // the last thread row, above the loading footer
        waitForThreads(forum, 26);
        // Position 25, the last row after paging, must match subject 25, which shows the second
        // page was appended in the server's order.
        assertTrue(((ThreadListItemDetail) threads(forum).getItem(25)).getSubject().endsWith(BackendServer.threadSubjects("101").get(25)));
    }

    /** J6: a plain sign-in works once a day; the second try shows the server's refusal. */
    @Test
    public void signsInOnceADay() {
        Activity forum = Forums.open("西游降魔录");
        waitForThreads(forum, 2);
        // The first tap succeeds and turns the state label to signed; the second tap on the same
        // day must bring the server's refusal toast instead.
        forum.findViewById(R.id.fl_forum_sign_in_layout).performClick();
        waitForToast("签到成功，经验+5，已连续签到1天");
        assertEquals("已签到", ((TextView) forum.findViewById(R.id.fl_forum_sign_in_tv_state)).getText().toString());
        forum.findViewById(R.id.fl_forum_sign_in_layout).performClick();
        waitForToast("今天已经签到过了，明天再来吧");
    }

    /** J6: a forum with a prize calendar opens it on the first visit; the day's prize is signed for and shown. */
    @Test
    public void signsForTheDaysPrizeInTheCalendar() {
        Activity forum = Forums.open("星际远征");
        // A dialog counts as the calendar only once it contains the day grid, so any other dialog
        // shown first does not end the wait.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.sign_everyday_info_gridview) != null;
            }
        });
        Dialog calendar = ShadowDialog.getLatestDialog();
        GridView days = (GridView) calendar.findViewById(R.id.sign_everyday_info_gridview);
        // Taps the day cell at position 0 to sign for the prize.
        days.performItemClick(null, 0, 0);
        waitForToast("签到成功，获得积分 x5");
        // The toast alone is not enough: the backend must also have credited 5 points to this
        // account.
        assertEquals(5, BackendServer.points(uuid));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("积分 x 5"));
        final TextView signed = (TextView) calendar.findViewById(R.id.total_signed_count);
        // The total-signed label is updated separately from the toast, so it is waited for instead
        // of asserted at once.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已累计签到1天".equals(signed.getText().toString());
            }
        });
    }

    /** J8: "enter game" starts the installed game and earns the open-game exp. */
    @Test
    public void launchesTheInstalledGameWithExp() {
        // Installs a package with a launcher activity in the shadow package manager, so a
        // launcher-intent query for this package resolves to Main.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.starexpedition";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName("com.example.starexpedition", "com.example.starexpedition.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // addIntentFilterForActivity declares a checked exception; it is rethrown unchecked so the
        // test method needs no throws clause.
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Exp is read before the forum opens, so the later check measures only the gain from
        // entering the game, 10 here.
        final int before = BackendServer.exp(uuid);
        Activity forum = Forums.open("星际远征");
        waitForThreads(forum, 20);
        forum.findViewById(R.id.in_game_layout).performClick();
        // Robolectric records the started intent instead of starting the game, so its component
        // can be compared with Main.
        Intent started = shadowOf(forum).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.exp(uuid) == before + 10;
            }
        });
    }

    /** J8: without the game installed, "enter game" opens the game's site instead. */
    @Test
    public void opensTheGameSiteWhenNotInstalled() {
        Activity forum = Forums.open("星际远征");
        waitForThreads(forum, 20);
        forum.findViewById(R.id.in_game_layout).performClick();
        // With nothing installed, the started intent must target OutLinkThreadAct and carry the
        // game's site as its url extra.
        Intent started = shadowOf(forum).getNextStartedActivity();
        assertEquals(OutLinkThreadAct.class.getName(), started.getComponent().getClassName());
        assertEquals("http://m.gameportal.example/android/detail/app/2001", started.getStringExtra("url"));
    }

    /** J5/J8: with a second forum's screen opened over it, the first forum's screen still posts to its own forum. */
    @Test
    public void eachForumScreenKeepsItsOwnForum() {
        // The second forum's screen opens over the first one; tapping the first one's post button
        // must still carry fid 101, so each screen keeps its own forum and a later-opened screen
        // does not replace it.
        Activity first = Forums.open("星际远征");
        waitForThreads(first, 20);
        Activity second = Forums.open("西游降魔录");
        waitForThreads(second, 2);
        first.findViewById(R.id.send_post_or_share).performClick();
        assertEquals("101", shadowOf(first).getNextStartedActivity().getStringExtra("fid"));
    }
}
