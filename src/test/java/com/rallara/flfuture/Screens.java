package com.rallara.flfuture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app's screens under Robolectric the way its host does: start, follow, read. */
public final class Screens {

    /** The screens started here that have not ended yet. */
    private static final List<ActivityController<?>> running = new ArrayList<ActivityController<?>>();

    private Screens() {
    }

    /**
     * Runs the main looper until the condition holds (HTTP answers arrive on it), at most 20 s. Its
     * clock moves on with the wall clock (at least 1 ms a task), so delayed posts come due as on a
     * device and self-reposting animations come to an end.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        long last = System.currentTimeMillis();
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                if (isTaskDue(looper)) {
                    looper.runOneTask();
                } else {
                    Thread.sleep(5);
                }
                long now = System.currentTimeMillis();
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, now - last)));
                last = now;
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < 1000 && isTaskDue(looper); i++) {
            looper.runOneTask();
        }
        endFinished();
    }

    /**
     * Waits until every request the app handed to its pools (RequestPools counts them) has finished
     * and what they posted to the main looper has run; again while that starts more.
     */
    public static void finishRequests() {
        Callable<Boolean> idle = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RequestPools.idle();
            }
        };
        do {
            waitUntil(idle);
        } while (!RequestPools.idle());
    }

    /**
     * Takes each screen that has finished through to onDestroy, as the host does, so that what it
     * stops there (a countdown timer, receivers) does not run on into later tests. Screens of
     * earlier tests (another application) are only forgotten.
     */
    private static void endFinished() {
        for (Iterator<ActivityController<?>> it = running.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().getApplication() != RuntimeEnvironment.getApplication()) {
                it.remove();
            } else if (screen.get().isFinishing()) {
                it.remove();
                screen.close();
            }
        }
    }

    private static boolean isTaskDue(ShadowLooper looper) {
        Duration next = looper.getNextScheduledTaskTime();
        return !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis();
    }

    /** Idles the main looper for the given time, so that answers and delayed posts are handled. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        endFinished();
    }

    /** Starts the activity the intent names, through its whole life up to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            running.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen the activity moved on to, started, or null when it started none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Every visible text of the view tree (a field's hint when it is empty). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
