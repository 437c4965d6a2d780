/*
 * Drives posting a new thread from forum 101 under Robolectric. setUp registers a writer on a
 * fresh backend, opens the forum screen and waits for its thread list. openComposer taps the
 * forum's post button, checks request code 100 and starts the composer with the very intent the
 * forum sent; this lets a test hand the composer's result back to the forum with receiveResult.
 * Tests fill in the title and body, press the send button in the action bar, then poll until the
 * composer finishes, a toast appears or BackendServer's stored subjects change.
 * BackendServer.setDown switches the service off and on within a test to reach the failure paths.
 */
package com.rallara.flfuture.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.controller.write.WriteThreadAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.GameForumItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** J17: posting a new thread from a forum, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class WriteThreadActTest {

    /**
     * The forum screen, which starts the composer and is the target of its result.
     */
    private GameForumActivity forum;

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("writer01", "pass1234");
        GameForumItem item = new GameForumItem();
        item.setForumid("101");
        item.setForumname("星际远征");
        item.setGameid("2001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameForumActivity.class);
        intent.putExtra("game_forum", item);
        forum = Screens.start(intent);
        // Waiting here makes rows() non-null in every test before the composer is opened.
        waitForList();
    }

    private void waitForList() {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check has to come first, because rows() returns null until the list has
                // an adapter.
                return rows() != null && rows().getCount() > 0;
            }
        });
    }

    /** The forum's thread rows (the list's adapter without its header and footer). */
    private Adapter rows() {
        ListView list = ((PullToRefreshListView) forum.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter == null ? null : adapter.getWrappedAdapter();
    }

    /** The first row that is not pinned, as the list draws it. */
    private View firstOrdinaryRow() {
        ListView list = ((PullToRefreshListView) forum.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        for (int i = 0; i < rows().getCount(); i++) {
            View row = rows().getView(i, null, list);
            // A row counts as pinned when its thread_top_title view is visible; if every row is
            // pinned, or there are none, the method returns null.
            if (row.findViewById(R.id.thread_top_title).getVisibility() != View.VISIBLE) {
                return row;
            }
        }
        return null;
    }

    /** Taps the forum's post button and starts the composer it asks for (request 100). */
    private WriteThreadAct openComposer() {
        forum.findViewById(R.id.send_post_or_share).performClick();
        ShadowActivity.IntentForResult started = shadowOf(forum).getNextStartedActivityForResult();
        // 100 is the request code the composer's result comes back under; the intent is kept so
        // the result can be matched to it later.
        assertEquals(100, started.requestCode);
        // The composer starts from the forum's own intent, so it gets the extras the forum passes
        // in the app.
        return Screens.start(started.intent);
    }

    private static View sendButton(Activity activity) {
        // The send button sits in the action bar, outside the content view, so it is looked up
        // from the decor view.
        View button = activity.getWindow().getDecorView().findViewById(R.id.fl_forum_actionbar_right);
        assertNotNull("send button in the action bar", button);
        return button;
    }

    @Test
    public void newThreadWithTypeEmojiAndTwoImagesShowsAtTopOfForum() throws Exception {
        final WriteThreadAct write = openComposer();
        final View typeRow = write.findViewById(R.id.thread_type_lay);
        // The type row becomes visible only after the forum's thread types have loaded, so it
        // cannot be tapped earlier.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return typeRow.getVisibility() == View.VISIBLE;
            }
        });

        // thread type: the popup lists the forum's types; pick the first (攻略)
        typeRow.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView types = (ListView) popup.getContentView();
        // The click at position 0 picks the first type, and the label is then checked against the
        // string formatted from thread_type_send_post.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertEquals(String.format(write.getString(R.string.thread_type_send_post), "攻略"),
                ((TextView) write.findViewById(R.id.selected_thread_type)).getText().toString());

        ((EditText) write.findViewById(R.id.status_new_title)).setText("我的战舰");
        EditText content = (EditText) write.findViewById(R.id.status_new_content);
        content.setText("今天升到了五级");
        // The cursor is moved to the end so that the emoji is inserted after the text, as the
        // check below expects.
        content.setSelection(content.length());

        // emoji: the panel opens and a tap inserts the emoji's code
        write.findViewById(R.id.smile).performClick();
        View smileys = write.findViewById(R.id.smiley_picker);
        assertEquals(View.VISIBLE, smileys.getVisibility());
        // The emoji grid is the panel's first child.
        GridView grid = (GridView) ((android.view.ViewGroup) smileys).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The tap inserts the emoji's code as text at the cursor, not as an image.
        assertEquals("今天升到了五级{:4_86:}", content.getText().toString());

        // images: photo → album → the multi-pick screen, whose answer carries two files
        write.findViewById(R.id.photo).performClick();
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(source).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        // Here item 1 opens a multi-pick screen with its own action; its answer carries plain
        // paths under "all_path", unlike the reply box, which takes one URI.
        assertEquals("fl.forum.ACTION_MULTIPLE_PICK", pick.intent.getAction());
        Intent picked = new Intent();
        // Two files are passed, so the forum row should later show two thumbnail slots.
        picked.putExtra("all_path", new String[] {TestImages.png("a.png", Color.RED).getPath(), TestImages.png("b.png", Color.BLUE).getPath()});
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        sendButton(write).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write.isFinishing();
            }
        });
        int code = shadowOf(write).getResultCode();
        // Both result codes are accepted as success; the code read here is passed on to the forum
        // as it is.
        assertTrue("result " + code, code == 200 || code == 203);

        // back in the forum: the list is reloaded and the new thread is the first ordinary row
        shadowOf(forum).receiveResult(write.getIntent(), code, shadowOf(write).getResultIntent());
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait lasts until the reloaded list shows the new thread as its first
                // unpinned row.
                return Screens.texts(firstOrdinaryRow()).toString().contains("我的战舰");
            }
        });
        View row = firstOrdinaryRow();
        List<String> rowTexts = Screens.texts(row);
        // The title is shown with the chosen type in brackets in front of it.
        assertTrue(rowTexts.toString(), rowTexts.contains("[攻略]我的战舰"));
        assertTrue(rowTexts.toString(), rowTexts.toString().contains("今天升到了五级"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img2).getVisibility());
        // With two pictures, the image area and the second slot are visible and the third slot
        // stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.img3).getVisibility());
    }

    @Test
    public void emptyPostIsRefused() {
        WriteThreadAct write = openComposer();
        ((EditText) write.findViewById(R.id.status_new_title)).setText("只有标题");
        sendButton(write).performClick();
        // With a title but no body, the screen refuses at once without any request; the toast is
        // read without waiting.
        assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());

        // blanks pass the screen's check; the server refuses them with its tips
        ((EditText) write.findViewById(R.id.status_new_content)).setText("   ");
        sendButton(write).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "内容不能为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Neither refusal closes the composer or stores a thread with that title.
        assertFalse(write.isFinishing());
        assertFalse(BackendServer.threadSubjects("101").contains("只有标题"));
    }

    @Test
    public void withoutTitleTheSubjectIsTheBodysStart() {
        final WriteThreadAct write = openComposer();
        // The body is longer than 40 characters, so the subject cut below is really tested.
        String body = "今天在第三星区遇到了一支非常强大的海盗舰队，我们的军团打了整整两个小时才把它们全部击退，大家有什么好的阵容推荐吗";
        ((EditText) write.findViewById(R.id.status_new_content)).setText(body);
        sendButton(write).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write.isFinishing();
            }
        });
        // With no title, the stored subject is the body's first 40 characters, body.substring(0,
        // 40).
        assertTrue(BackendServer.threadSubjects("101").contains(body.substring(0, 40)));
    }

    @Test
    public void leavingWithUnsavedTextAsksFirst() {
        WriteThreadAct write = openComposer();
        ((EditText) write.findViewById(R.id.status_new_content)).setText("还没写完");
        // The back key is fed straight to onKeyDown while the body holds unsaved text.
        write.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(write.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper has to run before the check, because the finish triggered by the confirm
        // button only happens once the main looper's queued work runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(write.isFinishing());
    }

    /** The post fails (the service is down): once it is back, a second tap sends the thread. */
    @Test
    public void aFailedPostCanBeSentAgain() {
        final WriteThreadAct write = openComposer();
        ((EditText) write.findViewById(R.id.status_new_content)).setText("再发一次试试");
        // The service is switched off before the first tap, so the post fails and the toast
        // carries code 503.
        BackendServer.setDown(true);
        sendButton(write).performClick();
        waitForToast("请求异常：code=503");
        // The HUD must be closed after the failure so the same screen can send again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        BackendServer.setDown(false);
        // The same text is sent again once the service is back, and success finishes the composer.
        sendButton(write).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write.isFinishing();
            }
        });
        // With no title, the short body itself becomes the subject.
        assertTrue(BackendServer.threadSubjects("101").contains("再发一次试试"));
    }

    /** The picture can't be uploaded, as the service is down or the file is gone: each time the HUD goes and the error shows. */
    @Test
    public void aFailedImageUploadEndsTheHud() throws Exception {
        WriteThreadAct write = openComposer();
        ((EditText) write.findViewById(R.id.status_new_content)).setText("带图的帖子");
        write.findViewById(R.id.photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        Intent picked = new Intent();
        File picture = TestImages.png("c.png", Color.GREEN);
        picked.putExtra("all_path", new String[] {picture.getPath()});
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // With a picture attached and the service down, the upload fails with 503.
        BackendServer.setDown(true);
        sendButton(write).performClick();
        waitForToast("请求异常：code=503");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        BackendServer.setDown(false);
        // The service is back but the file is gone; the upload cannot read it, and the toast then
        // carries code 0.
        assertTrue(picture.delete());
        sendButton(write).performClick();
        waitForToast("请求异常：code=0");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The composer stays open after either failure, so the user can still retry.
        assertFalse(write.isFinishing());
    }

    private static void waitForToast(final String text) {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only an exact match with the latest toast ends the wait, so an older toast with
                // other text does not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
