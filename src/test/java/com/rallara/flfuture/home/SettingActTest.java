/*
 * Robolectric test of the push switches screen opened from a forum's push icon. shown reads which
 * drawable resource a view's background was created from: a switch counts as on when it shows the
 * selected image and off when it shows the no-select image. The test turns two switches off, goes
 * back, reopens the screen from the same icon, and expects those two to be off and the two
 * untouched switches to still be on.
 */
package com.rallara.flfuture.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.model.push.SettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("pushfan01", "secret123");
    }

    private static int shown(Activity act, int id) {
        // Compares resource ids instead of drawable objects, so two separate inflations of the
        // same image match.
        return shadowOf(act.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** J9: the forum's push icon opens the game's switches; what the user turns off stays off when reopened. */
    @Test
    public void switchesPersistAcrossReopening() {
        Activity forum = Forums.open("星际远征");
        View pushIcon = forum.findViewById(R.id.setting_or_see_louzhu);
        assertEquals(View.VISIBLE, pushIcon.getVisibility());
        pushIcon.performClick();
        SettingAct settings = (SettingAct) Screens.follow(forum);
        // The activity switch must start on, so tapping it turns it off.
        assertEquals(R.drawable.fl_forum_push_setting_selected, shown(settings, R.id.fl_forum_huodong_img));
        settings.findViewById(R.id.fl_forum_huodong_img).performClick();
        settings.findViewById(R.id.fl_forum_libao_img).performClick();
        // Back closes the screen, so the reopened screen must show the states kept from the taps
        // above.
        settings.findViewById(R.id.back_img).performClick();

        pushIcon.performClick();
        SettingAct again = (SettingAct) Screens.follow(forum);
        assertEquals(R.drawable.fl_forum_push_setting_no_select, shown(again, R.id.fl_forum_huodong_img));
        assertEquals(R.drawable.fl_forum_push_setting_no_select, shown(again, R.id.fl_forum_libao_img));
        assertEquals(R.drawable.fl_forum_push_setting_selected, shown(again, R.id.fl_forum_switch_img));
        assertEquals(R.drawable.fl_forum_push_setting_selected, shown(again, R.id.fl_forum_kaifu_img));
    }
}
