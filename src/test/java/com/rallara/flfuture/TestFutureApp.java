package com.rallara.flfuture;

import com.rallara.flfuture.app.FutureApp;

/**
 * The app as the tests run it (robolectric.properties): Robolectric ends each test's application
 * with onTerminate, and before that the requests the test left running finish inside the test.
 */
public class TestFutureApp extends FutureApp {

    @Override
    public void onTerminate() {
        Screens.finishRequests();
        super.onTerminate();
    }
}
