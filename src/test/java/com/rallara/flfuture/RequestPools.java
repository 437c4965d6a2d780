package com.rallara.flfuture;

import com.standard.kit.thread.ThreadPoolUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background requests, loopj's and the kit's, run in tests on one cached pool (as each
 * of theirs is) that counts the tasks handed to it and not yet finished, so that a test's end can
 * wait for them. The shadows are named in robolectric.properties.
 */
public final class RequestPools {

    private static final AtomicInteger unfinished = new AtomicInteger();

    private static final ExecutorService pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
        @Override
        public void execute(Runnable task) {
            unfinished.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable error) {
            unfinished.decrementAndGet();
        }
    };

    private RequestPools() {
    }

    /** True when every task handed to the pool has finished running. */
    public static boolean idle() {
        return unfinished.get() == 0;
    }

    /** Every loopj client of the app (each screen has its own) runs its requests on the pool. */
    @Implements(com.loopj.android.http.AsyncHttpClient.class)
    public static class LoopjClient {
        @Implementation
        protected ExecutorService getDefaultThreadPool() {
            return pool;
        }
    }

    /** The kit's shared executor (protocol requests, WeChat calls) hands its tasks to the pool. */
    @Implements(ThreadPoolUtil.class)
    public static class KitPool {
        @Implementation
        protected void execute(Runnable task) {
            pool.execute(task);
        }
    }
}
