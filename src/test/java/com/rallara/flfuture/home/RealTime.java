package com.rallara.flfuture.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Like Screens.waitUntil, but the main looper's clock moves on with the wall clock (at least 1 ms
 * a task), so delayed posts (home's 1.5 s auto-refresh, the update prompt) come due as on a
 * device, and self-reposting scroll animations (ultra-ptr's ScrollChecker) come to an end.
 */
final class RealTime {

    private RealTime() {
    }

    static void waitUntil(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        long last = System.currentTimeMillis();
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Duration next = looper.getNextScheduledTaskTime();
                if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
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
    }
}
