/*
 * Robolectric tests of the floor-comment screen. Each test starts from a fresh backend and a newly
 * registered user. It then opens a thread through the Threads helpers or with a hand-built intent,
 * waits with Screens.waitUntil for rows or views that load asynchronously, and takes the newly
 * started screen with Screens.follow. The first test goes from a thread row's "see more" button
 * into CommentDetailAct and checks that the shown floor, its header post and a comment keep their
 * text through Java serialization. The second starts CommentDetailAct directly and checks that a
 * tap on a body image opens the image viewer at that image.
 */
package com.rallara.flfuture.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.CommentDetailAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.gameForum.ThreadImagsAct;
import com.rallara.flfuture.model.bean.CommentHeaderInfo;
import com.rallara.flfuture.model.bean.CommentInfo;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActTest {

    @Before
    public void setUp() {
        // The backend is reset before the user is registered on it, so each test begins from the
        // same seeded threads and counts.
        Session.freshBackend();
        Session.register("reader02", "secret123");
    }

    /** Writes the object out and reads it back, as a Serializable extra or saved state does. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(object);
        // readObject returns a new instance, so the comparisons below test that the fields behind
        // the shown text survive serialization, not that the object is the same one.
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    /**
     * J11: a floor shows 3 of its 5 comments; "see more" opens CommentDetailAct with the floor and all 5.
     * The floor, its header post and a comment, once shown, serialize and read back the same text.
     */
    @Test
    public void seeMoreOpensFloorWithAllComments() throws Exception {
        // Opens thread 1001 in forum 101, whose first floor holds five comments in the seeded
        // data.
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        ListView floors = Threads.list(detail);
        View row = Threads.rowView(floors, 0);
        // The row's reply layout holds only three comment views while the floor holds five, which
        // is why "see more" is the way to reach the rest.
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.fl_forum_reply_item_lay)).getChildCount());
        // getSpannableString is called on the shown object before and after the round trip, so the
        // text the drawn floor gives is compared with the text the read-back copy gives.
        ThreadListItemDetail shownFloor = (ThreadListItemDetail) Threads.row(floors, 0);
        ThreadListItemDetail floorBack = roundTrip(shownFloor);
        assertEquals(shownFloor.getSpannableString().toString(), floorBack.getSpannableString().toString());
        assertEquals(shownFloor.getCommentList().get(0).getSpannableString().toString(),
                floorBack.getCommentList().get(0).getSpannableString().toString());
        row.findViewById(R.id.fl_forum_see_more_replies).performClick();

        // The cast fails if the button started any screen other than CommentDetailAct.
        CommentDetailAct floor = (CommentDetailAct) Screens.follow(detail);
        final ListView comments = Threads.list(floor);
        // Comments load asynchronously, so the wait polls until five rows are bound, not counting
        // list headers and footers.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Threads.rows(comments) == 5;
            }
        });
        assertTrue(Screens.texts(floor.findViewById(R.id.main_layout)).contains("感谢楼主，非常实用！"));
        assertEquals("小明", ((TextView) floor.findViewById(R.id.user_name)).getText().toString());
        // Row 4 is the fifth comment, which lies past the three the thread row showed.
        assertEquals("在主城找军团官", ((CommentInfo) Threads.row(comments, 4)).getComment());

        CommentInfo comment = (CommentInfo) Threads.row(comments, 4);
        assertEquals(comment.getSpannableString().toString(), roundTrip(comment).getSpannableString().toString());
        // mCommentHeaderInfo is private, so reflection reads the header the activity holds;
        // renaming that field breaks this test.
        Field headerField = CommentDetailAct.class.getDeclaredField("mCommentHeaderInfo");
        headerField.setAccessible(true);
        CommentHeaderInfo header = (CommentHeaderInfo) headerField.get(floor);
        // The result is discarded: the call only makes sure the header's text has been asked for
        // once before it is serialized, as when it is drawn.
        header.getSpannableString();
        CommentHeaderInfo headerBack = roundTrip(header);
        assertEquals(header.getSpannableString().toString(), headerBack.getSpannableString().toString());
        // The header's first html item carries its own text, which must also survive the round
        // trip.
        assertEquals(header.getHtmlItems().get(0).getSpannableString().toString(),
                headerBack.getHtmlItems().get(0).getSpannableString().toString());
    }

    /** J11/J14: the floor page of a post with text between its images opens the viewer at the tapped (second) image. */
    @Test
    public void secondImageOfTheFloorOpensTheViewerAtIt() {
        MessageItem item = new MessageItem();
        // The first post id of thread 1001 chooses which floor the screen loads.
        item.pid = BackendServer.pidsOf("1001").get(0);
        item.contentId = "";
        // Unlike Threads.open, which sets from to "0" with fid and tid, this item carries from "1"
        // and a pid.
        item.from = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailAct.class);
        intent.putExtra("messageItem", item);
        CommentDetailAct floor = Screens.start(intent);
        final ViewGroup body = (ViewGroup) floor.findViewById(R.id.main_layout);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five children are expected because the post's text and images are laid out as
                // separate views, with text between the images.
                return body.getChildCount() == 5;
            }
        });
        // With text between the images, child 3 is the second image view; its click must map to
        // viewer position 1, not to its child index.
        body.getChildAt(3).performClick();
        ThreadImagsAct viewer = (ThreadImagsAct) Screens.follow(floor);
        // position is zero-based while the index label is one-based, so 1 and "2/2" name the same
        // image out of two.
        assertEquals(1, viewer.getIntent().getIntExtra("position", -1));
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.thread_images_index)).getText().toString());
    }
}
