package com.rallara.flfuture.libs.http;

/**
 * Holds the loopj handle of one request issued through AsyncHttpClient.
 */
public class RequestHandle {

    private final com.loopj.android.http.RequestHandle mHandle;

    public RequestHandle(com.loopj.android.http.RequestHandle handle) {
        mHandle = handle;
    }

}
