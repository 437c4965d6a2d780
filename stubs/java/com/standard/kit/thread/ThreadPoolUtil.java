// Stand-in for the maker's standard kit SDK (not served): a shared background executor.
package com.standard.kit.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static ThreadPoolUtil instance;

    private ExecutorService mExecutor;

    private ThreadPoolUtil() {
        mExecutor = Executors.newCachedThreadPool();
    }

    public static synchronized ThreadPoolUtil getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtil();
        }
        return instance;
    }

    public void execute(Runnable aRunnable) {
        mExecutor.execute(aRunnable);
    }
}
