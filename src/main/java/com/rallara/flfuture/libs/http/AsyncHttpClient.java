package com.rallara.flfuture.libs.http;

import android.content.Context;

import org.apache.http.Header;

/**
 * loopj's client; these overloads take the app's types and hand back the app's RequestHandle.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    public RequestHandle get(Context context, String url, Header[] headers, RequestParams params,
            ResponseHandlerInterface responseHandler) {
        return new RequestHandle(super.get(context, url, headers, params, responseHandler));
    }

    public RequestHandle post(Context context, String url, Header[] headers, RequestParams params,
            String contentType, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(super.post(context, url, headers, params, contentType,
                responseHandler));
    }

}
