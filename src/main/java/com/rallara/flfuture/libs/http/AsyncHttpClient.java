package com.rallara.flfuture.libs.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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

    /**
     * loopj hands one context to every request of the client, and each request keeps its
     * connection there, so a request running beside another could take the other's, already
     * released, connection ("Connection has been shut down"). Each request gets its own context
     * over the shared one.
     */
    @Override
    protected com.loopj.android.http.AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client,
            HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
            com.loopj.android.http.ResponseHandlerInterface responseHandler, Context context) {
        return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                contentType, responseHandler, context);
    }
}
