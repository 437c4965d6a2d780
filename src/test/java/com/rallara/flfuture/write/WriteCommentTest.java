/*
 * Drives a thread screen's reply box under Robolectric against a fresh backend. setUp registers a
 * writer, opens the thread screen for thread 1001 of forum 101 and waits until its floor list has
 * rows. Each test opens the box from the reply bar or from a floor's comment button, types and
 * sends through writeAndSend, then polls with Screens.waitUntil until the floor list or the latest
 * toast shows the outcome. The list helpers reach the floors through the pull-to-refresh wrapper
 * and its header adapter, so floors() is null until the screen sets an adapter. pickAlbumPhoto
 * answers the album pick with a file from TestImages.
 */
package com.rallara.flfuture.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.write.ImagePicker.ImagePicker;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;
import com.rallara.flfuture.model.bean.MessageItem;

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
import java.util.concurrent.Callable;


/** J18: the reply box of a thread (reply to the thread, comment under a floor). */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentTest {

    /**
     * The screen under test, started anew in every setUp; every helper reads its views from it.
     */
    private ThreadDetailAct thread;

    @Before
    public void setUp() {
        // A fresh backend for each test keeps earlier replies and floor counts from carrying over
        // between tests.
        Session.freshBackend();
        Session.register("writer02", "pass1234");
        MessageItem item = new MessageItem();
        item.fid = "101";
        item.tid = "1001";
        item.from = "0";
        item.forumPlateName = "星际远征";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadDetailAct.class);
        // The thread is named by a MessageItem passed under the extra key "messageItem".
        intent.putExtra("messageItem", item);
        thread = Screens.start(intent);
        // Waits for the first page of floors, so each test can take floors().getCount() as its
        // starting count.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check has to come first, because floors() returns null until the list
                // has an adapter.
                return floors() != null && floors().getCount() > 0;
            }
        });
    }

    private ListView list() {
        // The ListView sits inside the pull-to-refresh widget, and its adapter is a
        // HeaderViewListAdapter because the list has header and footer views.
        return ((PullToRefreshListView) thread.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private Adapter floors() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
        // The wrapped adapter counts floors only, so position 0 is the first reply and not the
        // header.
        return adapter == null ? null : adapter.getWrappedAdapter();
    }

    /** Floor i (0 is the first reply, "2楼") as the list draws it. */
    private View floor(int i) {
        // Passing a null convertView makes the adapter build a new row, so the view shows that
        // floor's current data.
        return floors().getView(i, null, list());
    }

    /** The reply box the screen opened. */
    private static Dialog box() {
        // Takes the most recent dialog, so it must be called right after the tap that opened the
        // box.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        return box;
    }

    /** Types the text into the reply box and taps send. */
    private static void writeAndSend(Dialog box, String text) {
        ((EditText) box.findViewById(R.id.status_new_content)).setText(text);
        // emptyReplyIsRefused reads the toast without waiting, so the refusal must be shown within
        // this click.
        box.findViewById(R.id.send_btn).performClick();
    }

    /** Photo → album in the reply box; the album answers with a new picture file of that name. */
    private ImagePicker pickAlbumPhoto(Dialog box, String name) throws Exception {
        box.findViewById(R.id.photo).performClick();
        // Item 1 of the source chooser is the entry that starts an ACTION_PICK, as the next
        // assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(thread).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album's answer carries the file as a URI in the intent data, not as a path extra.
        // The colour only has to make the file a valid image.
        Intent chosen = new Intent().setData(Uri.fromFile(TestImages.png(name, Color.GREEN)));
        shadowOf(thread).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        final ImagePicker picker = (ImagePicker) box.findViewById(R.id.img_picker);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The picture is taken in asynchronously, so the test waits until the picker holds
                // exactly one upload image.
                return picker.getUploadImgs().size() == 1;
            }
        });
        return picker;
    }

    @Test
    public void replyToThreadShowsAsNewFloor() {
        // The new floor is expected at index before, at the end of the wrapped adapter. For
        // example, with 3 floors already there the reply is floor(3).
        final int before = floors().getCount();
        thread.findViewById(R.id.comment_lay).performClick();
        writeAndSend(box(), "写得太好了，顶一个 http://m.gameportal.example/ 有问题发邮件 dawei@example.com");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floors().getCount() == before + 1;
            }
        });
        // In the shown text, the web address is replaced by a marker followed by a link label, and
        // the mail address stays as typed.
        assertTrue(Screens.texts(floor(before)).contains("写得太好了，顶一个 [<fl_0>]网页链接 有问题发邮件 dawei@example.com"));
        // the link's marker shows as the web-link icon
        Spanned text = (Spanned) ((TextView) floor(before).findViewById(R.id.thread_short_msg)).getText();
        // There is exactly one image span: the marker drawn as the web-link icon.
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        // only the link's label is a link; the mail address, whose url is not its text, adds none
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The single clickable span starts at the label, which proves the mail address added no
        // link.
        assertEquals(text.toString().indexOf("网页链接"), text.getSpanStart(links[0]));
    }

    @Test
    public void commentToFloorShowsUnderIt() {
        // floor 1 is 莉莉's reply, which has no comments yet
        floor(1).findViewById(R.id.Review_btn).performClick();
        Dialog box = box();
        // The hint names the floor's author, which shows the box replies to that floor rather than
        // to the thread.
        assertEquals("回复:莉莉", ((TextView) box.findViewById(R.id.status_new_content)).getHint().toString());
        // A comment under a floor cannot attach a picture, while a reply to the thread can (see
        // pickAlbumPhoto).
        assertEquals(View.GONE, box.findViewById(R.id.photo).getVisibility());
        writeAndSend(box, "说得对");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A comment shows inside its floor's own row, not as a new floor, so the wait
                // reads floor 1's texts as one string.
                return Screens.texts(floor(1)).toString().contains("说得对");
            }
        });
    }

    @Test
    public void emptyReplyIsRefused() {
        thread.findViewById(R.id.comment_lay).performClick();
        writeAndSend(box(), "");
        // The toast is read without waiting, so the refusal happens before any request is sent.
        assertEquals("内容不能为空..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyWithAlbumPhotoShowsItsImage() throws Exception {
        final int before = floors().getCount();
        thread.findViewById(R.id.comment_lay).performClick();
        Dialog box = box();
        pickAlbumPhoto(box, "shot.png");

        writeAndSend(box, "附上截图");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floors().getCount() == before + 1;
            }
        });
        assertTrue(Screens.texts(floor(before)).contains("附上截图"));
        // The row's img view becomes visible because the reply carries the picked picture.
        assertEquals(View.VISIBLE, floor(before).findViewById(R.id.img).getVisibility());
    }

    @Test
    public void everyThirdPostBringsThePrizeDialog() {
        // Three replies are sent in a row, and only the third must bring the prize dialog: i = 1
        // and 2 expect none, i = 3 expects it.
        for (int i = 1; i <= 3; i++) {
            thread.findViewById(R.id.comment_lay).performClick();
            writeAndSend(box(), "第" + i + "条回复");
            Screens.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The success toast marks the end of the reply's round trip, so dialogs are
                    // checked only after it.
                    return "回复成功".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // The prize dialog is recognised by holding a replayget_name view; whatever dialog is
            // latest after the first two replies lacks it.
            boolean prize = ShadowDialog.getLatestDialog().findViewById(R.id.replayget_name) != null;
            assertEquals(i == 3, prize);
            // The reset keeps the next round's wait from matching this round's success toast.
            ShadowToast.reset();
        }
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize.isShowing());
        // The prize name begins with the forum plate name set on the MessageItem in setUp.
        assertEquals("星际远征惊喜礼盒", ((TextView) prize.findViewById(R.id.replayget_name)).getText().toString());
    }

    /** The picked photo is gone from the album before the send: "回复异常", and the HUD goes. */
    @Test
    public void aPhotoThatCannotBeOpenedEndsTheHud() throws Exception {
        thread.findViewById(R.id.comment_lay).performClick();
        Dialog box = box();
        ImagePicker picker = pickAlbumPhoto(box, "gone.png");
        // The picked file is deleted after the picker accepted it, so the send finds it missing.
        assertTrue(new File(picker.getUploadImgs().get(0)).delete());

        writeAndSend(box, "附上截图");
        // The failure toast is read without waiting, so the missing file is detected during the
        // send click.
        assertEquals("回复异常", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the HUD shown for the send, and it must be closed on this failure
        // path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
