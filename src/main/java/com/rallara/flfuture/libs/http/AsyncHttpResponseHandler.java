package com.rallara.flfuture.libs.http;

import android.os.Looper;

/**
 * loopj's response handler under the app's type. Callbacks arrive on the looper of the thread
 * that built the handler, or on the main looper when that thread has none (a handler built in an
 * SDK callback, which runs on a background thread).
 */
public abstract class AsyncHttpResponseHandler extends
        com.loopj.android.http.AsyncHttpResponseHandler implements ResponseHandlerInterface {

    public AsyncHttpResponseHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }
}
