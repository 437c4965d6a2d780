package com.rallara.flfuture.libs.http;

/**
 * loopj's response handler under the app's type. Callbacks arrive on the looper of the thread
 * that built the handler.
 */
public abstract class AsyncHttpResponseHandler extends
        com.loopj.android.http.AsyncHttpResponseHandler implements ResponseHandlerInterface {

}
