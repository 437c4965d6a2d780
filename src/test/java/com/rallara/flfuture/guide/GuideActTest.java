/*
 * Checks the first-login guide for a player whose game stats are in the seed data. The static
 * login helper goes through LoginActivity and returns the intent of the next screen, and
 * GuideShareDialogTest reuses it. The test checks that the first login opens GuideAct, checks the
 * contents of the guide's second page, and checks that its last page opens home. A second login
 * must then go straight home.
 */
package com.rallara.flfuture.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.guide.GuideAct;
import com.rallara.flfuture.controller.guide.GuidePreferences;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** J39: the first login of a player with game stats shows the guide once, and its last page enters home. */
@RunWith(RobolectricTestRunner.class)
public class GuideActTest {

    private Application app;

    @Before
    public void setUp() {
        Session.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in through the login screen and returns the screen it goes on to. */
    static Intent login(Application app, String name, String password) {
        // Unlike LoginActivityTest.openLogin, this helper does not wait for the uid. It types at
        // once and relies on the wait that follows.
        final LoginActivity login = Screens.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.fl_forum_input_username)).setText(name);
        ((EditText) login.findViewById(R.id.fl_forum_input_password)).setText(password);
        login.findViewById(R.id.fl_forum_login).performClick();
        // A one-element array holds the intent, because the anonymous Callable can only write to a
        // final local. The poll takes the intent off the queue, so the caller gets it and nothing
        // is left behind.
        final Intent[] next = new Intent[1];
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void firstLoginShowsTheGuideOnceAndItsLastPageEntersHome() {
        Intent next = login(app, "xiaoming", "123456");
        assertEquals(GuideAct.class.getName(), next.getComponent().getClassName());
        final GuideAct guide = Screens.start(next);
        // The guide preference is checked after the guide has started, so it is read while the
        // guide is on screen.
        assertTrue(GuidePreferences.isShowGuide(app));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.fl_forum_guide_viewPager);
        // Five pages: index 1 is checked for content, and index 4 is the last page, which holds
        // the end button.
        assertEquals(5, pager.getAdapter().getCount());
        // Each page move is followed by a 500 ms settle, so the pager can lay out the page before
        // its views are looked up.
        pager.setCurrentItem(1);
        Screens.settle(500);
        List<String> page = Screens.texts(pager.findViewById(R.id.layout_guide_second));
        assertTrue(page.toString(), page.contains("Hi~xiaoming:"));
        assertTrue(page.toString(), page.contains("《星际远征》"));
        // the day this player started the game (200 days ago in the seed) and the rank among its players (2nd)
        String[] start = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 200L * 86400000L)).split("-");
        // The start date is formatted and split on "-" into year, month and day strings. Each of
        // them must appear among the page's texts, whatever the page puts around them.
        assertTrue(page.toString(), page.containsAll(Arrays.asList(start)));
        // The game-order wheel must hold exactly one child view.
        assertEquals(1, ((ViewGroup) pager.findViewById(R.id.layout_guide_second)
                .findViewById(R.id.fl_forum_guide_wheels_game_order)).getChildCount());

        pager.setCurrentItem(4);
        Screens.settle(500);
        guide.findViewById(R.id.fl_forum_guide_end).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(HomeActicity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Logging in again with the same account must go straight to home, so the guide shows only
        // once.
        assertEquals(HomeActicity.class.getName(), login(app, "xiaoming", "123456").getComponent().getClassName());
    }
}
