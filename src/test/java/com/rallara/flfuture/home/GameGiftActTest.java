/*
 * Robolectric tests of the gift screen: opening it from a forum header's gift row, grabbing a pack
 * code, being refused a second grab, and a gift list the service refuses. openGifts starts the
 * screen from the intent the forum queued and waits until the starter pack's row is drawn.
 * waitForRow searches the drawn child rows for a text and hands the matching row back through a
 * one-element array, because the anonymous Callable can only write through a final reference.
 * waitForDialog waits for the dialog that holds the code field.
 */
package com.rallara.flfuture.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.gameForum.GameGiftAct;
import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.model.bean.GameForumItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameGiftActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("giftfan01", "secret123");
    }

    /** The gift screen the forum header's gift row opens, with its packs loaded. */
    private static Activity openGifts(Activity forum) {
        // Robolectric only records the started intent, so the gift screen is started here by hand
        // from that intent.
        forum.findViewById(R.id.gift_layout).performClick();
        Intent next = shadowOf(forum).getNextStartedActivity();
        assertEquals(GameGiftAct.class.getName(), next.getComponent().getClassName());
        Activity gifts = Screens.start(next);
        waitForRow(gifts, "星际远征新手礼包");
        return gifts;
    }

    private static View waitForRow(final Activity gifts, final String subject) {
        // One-slot array that the callback fills with the row it found.
        final View[] row = new View[1];
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) gifts.findViewById(R.id.fragment_list);
                // Only child views are searched, so the row must be drawn on screen; being present
                // in the adapter is not enough.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Screens.texts(list.getChildAt(i)).contains(subject)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    private static void waitForDialog() {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a dialog holding the code field counts, so the loading HUD or any other
                // dialog does not end the wait.
                return d != null && d.findViewById(R.id.gift_num) != null;
            }
        });
    }

    /** J7: grabbing a pack shows its code, copies it and turns the row into the claimed one. */
    @Test
    public void grabsACode() {
        Activity forum = Forums.open("星际远征");
        Activity gifts = openGifts(forum);
        waitForRow(gifts, "星际远征新手礼包").findViewById(R.id.get_gift).performClick();
        waitForDialog();
        TextView code = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_num);
        assertEquals("激活码：SXNEW-0001", code.getText().toString());
        // The clipboard must hold the bare code, without the label the dialog shows before it.
        ClipboardManager clipboard = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SXNEW-0001", clipboard.getText().toString());
        // Once the pack is claimed, its row shows the code and the get button is gone.
        final View row = waitForRow(gifts, "SXNEW-0001");
        assertEquals(View.GONE, row.findViewById(R.id.get_gift).getVisibility());
    }

    /** J7: a second grab of the same pack (from a list loaded before the first) is refused with the server's tips. */
    @Test
    public void refusesASecondGrab() {
        Activity forum = Forums.open("星际远征");
        // Both lists load before either grab, so the second list still offers the pack when it is
        // tapped, and only the server can refuse it.
        Activity first = openGifts(forum);
        Activity second = openGifts(forum);
        waitForRow(first, "星际远征新手礼包").findViewById(R.id.get_gift).performClick();
        waitForDialog();
        waitForRow(second, "星际远征新手礼包").findViewById(R.id.get_gift).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "你已经领取过该礼包了，激活码：SXNEW-0001".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal, the second list still shows the pack's row.
        assertTrue(Screens.texts(((ListView) second.findViewById(R.id.fragment_list))).contains("星际远征新手礼包"));
    }

    /** J7: when the gift service refuses the list (it knows no such game), the loading HUD closes and its tips show. */
    @Test
    public void refusedListClosesTheLoadingHud() {
        // Builds a forum item with id 999, which the gift service does not know, and passes it
        // directly as the game_forum extra, skipping the forum screen.
        GameForumItem forum = new GameForumItem();
        forum.setForumid("999");
        forum.setItemid("999");
        forum.setForumname("未上线游戏");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameGiftAct.class);
        intent.putExtra("game_forum", forum);
        Screens.start(intent);
        // Right after start, the latest dialog must be the progress HUD; it is kept so the test
        // can check that it has closed after the refusal toast.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressHUD);
        GameForumActivityTest.waitForToast("没有找到该游戏");
        assertFalse(hud.isShowing());
    }
}
