/*
 * Robolectric tests of the thread detail screen, covering opening from the forum list, paging
 * replies, the "OP only" toggle, likes, quotes, body images, the screen's HTTP client and its
 * request thread. Each test starts from a fresh backend and a newly registered user, opens thread
 * 1001 or 1004 through Threads, and waits with Screens.waitUntil for asynchronous loads. Several
 * tests add a request interceptor to the activity's own DefaultHttpClient, either to record or to
 * fail later requests. Several also idle the main Looper for a second so that delayed work posted
 * by a click runs before polling.
 */
package com.rallara.flfuture.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.gameForum.ThreadImagsAct;
import com.rallara.flfuture.libs.ui.widget.PhotoView.HackyViewPager;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.bean.ThreadDetailCommentItem;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThreadDetailActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("reader01", "secret123");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the floor model the adapter holds at row i, counted after the headers,
     * rather than the drawn view.
     */
    private static String floor(ListView list, int i) {
        return ((ThreadListItemDetail) Threads.row(list, i)).getSpannableString().toString();
    }

    /** J10: from the forum list a thread opens with its body and 19 replies, pages on to 24, and toggles "OP only". */
    @Test
    public void opensFromForumPagesAndTogglesOpOnly() {
        ThreadDetailAct detail = (ThreadDetailAct) Threads.tapInForum("101", "星际远征", "1004");
        final ListView list = Threads.list(detail);
        // 19 rows is the first page of replies; the body is not a row, so row 0 reads as the
        // second floor.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Threads.rows(list) == 19;
            }
        });
        assertEquals("星际远征", text(detail, R.id.activity_title));
        assertEquals("[求助]星际远征萌新求带", text(detail, R.id.thread_title));
        assertTrue(Screens.texts(detail.findViewById(R.id.main_layout)).contains("刚入坑，求大佬带带，ID：大伟"));
        assertEquals("第2楼：欢迎萌新，一起玩！", floor(list, 0));

        // The selected position counts headers and footers; selecting near the end of the list
        // loads the next page, and 24 rows means five more arrived.
        list.setSelection(list.getAdapter().getCount() - 2);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Threads.rows(list) == 24;
            }
        });
        // Row 23 is floor 25, because rows start at floor 2.
        assertEquals("第25楼：欢迎萌新，一起玩！", floor(list, 23));

        // The same button toggles "OP only"; idling the main looper for a second lets work the
        // click posts with a delay run before polling.
        detail.findViewById(R.id.send_post_or_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // In "OP only" mode the list shrinks to a single row whose model is flagged
                // isBlank.
                return Threads.rows(list) == 1 && ((ThreadListItemDetail) Threads.row(list, 0)).isBlank;
            }
        });
        // A second tap turns the mode off, and the full first page of 19 rows comes back.
        detail.findViewById(R.id.send_post_or_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Threads.rows(list) == 19;
            }
        });
    }

    /** J12: a like raises the count by one; a second tap is refused with the server's tips and the count stays. */
    @Test
    public void likeCountsOnce() {
        final ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        // The seeded like count for thread 1001 is 2.
        assertEquals("2", text(detail, R.id.zan_num_text));
        detail.findViewById(R.id.zan_layout).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(text(detail, R.id.zan_num_text));
            }
        });
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // The refusal changes no count, so the wait is on the server's toast text instead.
        detail.findViewById(R.id.zan_layout).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "你已经赞过了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("3", text(detail, R.id.zan_num_text));
        // Reopening the thread reads the count from the backend again, which shows the like was
        // stored and not only drawn.
        assertEquals("3", text(Threads.open("101", "1001", "星际远征"), R.id.zan_num_text));
    }

    /** J10: a one-line quote in a reply shows whole as the quoted text. */
    @Test
    public void oneLineQuoteShowsWhole() {
        ListView list = Threads.list(Threads.open("101", "1001", "星际远征"));
        int quoted = 0;
        // Scans from row 0 to the first row whose model is a quote.
        while (!((ThreadListItemDetail) Threads.row(list, quoted)).isQuote()) {
            quoted++;
        }
        View row = Threads.rowView(list, quoted);
        assertEquals("签到第三天有礼盒", ((TextView) row.findViewById(R.id.thread_quote_text)).getText().toString());
        // A one-line quote leaves the user line empty and puts the whole line into the quote text
        // view.
        assertEquals("", ((TextView) row.findViewById(R.id.thread_quote_user)).getText().toString());
    }

    /** J14: the second image of the body opens full-size in ThreadImagsAct at that image. */
    @Test
    public void bodyImageOpensFullSize() {
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        ViewGroup body = (ViewGroup) detail.findViewById(R.id.main_layout);
        List<View> images = new ArrayList<View>();
        // Every child of the body that is not a TextView is taken as an image, so images.get(1) is
        // the second image whatever text lies between the images.
        for (int i = 0; i < body.getChildCount(); i++) {
            if (!(body.getChildAt(i) instanceof TextView)) {
                images.add(body.getChildAt(i));
            }
        }
        images.get(1).performClick();
        ThreadImagsAct viewer = (ThreadImagsAct) Screens.follow(detail);
        assertEquals("2/2", text(viewer, R.id.thread_images_index));
        // Pager index 1 and the second entry of the data extra both refer to the second image in
        // body order.
        assertEquals(1, ((HackyViewPager) viewer.findViewById(R.id.thread_images_pager)).getCurrentItem());
        assertEquals("http://static.example/images/thread/1001-2.png",
                viewer.getIntent().getStringArrayListExtra("data").get(1));
    }

    /** Runs the interceptor on each later request of the screen's own client (onNetRequest's). */
    private static void intercept(ThreadDetailAct detail, HttpRequestInterceptor interceptor) {
        ((DefaultHttpClient) detail.getAsyncHttpClient().getHttpClient()).addRequestInterceptor(interceptor);
    }

    /** "OP only" reloads through onNetRequest with the Basic credentials the app's other requests carry. */
    @Test
    public void screenRequestCarriesTheAppsCredentials() {
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        // A CopyOnWriteArrayList is used because the interceptor adds entries on the request
        // thread while the test thread polls and reads the list.
        final List<String> sent = new CopyOnWriteArrayList<String>();
        intercept(detail, new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                sent.add(request.getFirstHeader("Authorization").getValue());
            }
        });
        detail.findViewById(R.id.send_post_or_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sent.isEmpty();
            }
        });
        // The sent header must equal the first of NetHelper.getRequestHeaders, the header set the
        // app's other requests use.
        assertEquals(NetHelper.getRequestHeaders()[0].getValue(), sent.get(0));
    }

    /** When "OP only" finds no network, its progress dialog closes and the failure is shown. */
    @Test
    public void failedReloadClosesItsProgress() {
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        // Requests from opening the screen are finished before the interceptor is added, so only
        // the "OP only" reload meets the failure.
        Screens.finishRequests();
        intercept(detail, new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) throws IOException {
                // Throwing UnknownHostException from the interceptor fails the request as if there
                // were no network; the host string is only the exception's message.
                throw new UnknownHostException("api.gameforum.example");
            }
        });
        detail.findViewById(R.id.send_post_or_share).performClick();
        // The dialog is taken right after the click, before idling, while it is still the latest
        // dialog.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        // The expected toast carries code 0, since the failure came before any HTTP response.
        assertEquals("请求异常：code=0", ShadowToast.getTextOfLatestToast());
    }

    /** Closing the thread screen ends the thread its requests were queued on. */
    @Test
    public void closingEndsItsRequestThread() {
        // A snapshot of the live threads taken before opening, so only a net-request thread
        // created by this screen is counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        final List<Thread> mine = new ArrayList<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("net-request".equals(t.getName()) && !before.contains(t)) {
                mine.add(t);
            }
        }
        assertEquals(1, mine.size());
        detail.finish();
        // After the screen finishes, pending requests are run out so its thread has nothing left
        // to do; the wait then polls until that thread has ended.
        Screens.finishRequests();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mine.get(0).isAlive();
            }
        });
    }

    /** J11: a floor's comments read the same however often the floor is drawn again, and keep what their authors wrote. */
    @Test
    public void floorCommentsStayAsWrittenWhenDrawnAgain() {
        ThreadDetailAct detail = Threads.open("101", "1001", "星际远征");
        ListView list = Threads.list(detail);
        // Binds row 0 and reads the text view of that floor's first comment.
        TextView first = (TextView) ((ViewGroup) Threads.rowView(list, 0).findViewById(R.id.fl_forum_reply_item_lay))
                .getChildAt(0).findViewById(R.id.comment_content);
        String shown = first.getText().toString();
        // The shown text begins with the author and the thread-author marker before the comment;
        // startsWith allows for whatever follows.
        assertTrue(shown, shown.startsWith("管理员小飞 楼主:不客气，有问题再问"));
        // Binding the row a second time stands for a redraw; the comment model must not then hold
        // the prefix the view adds.
        Threads.rowView(list, 0);
        ThreadDetailCommentItem comment = ((ThreadListItemDetail) Threads.row(list, 0)).getCommentList().get(0);
        assertEquals("不客气，有问题再问", comment.getComment());
    }
}
