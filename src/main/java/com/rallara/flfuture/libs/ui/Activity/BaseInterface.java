/*
 * Groups the hooks of an activity's network cycle: getters for the client, URL, headers, body and
 * handler, the execute step that combines them, a list of request handles, a cancel hook and the
 * success callback. It holds declarations only, so the order of use is set by each implementation.
 */
package com.rallara.flfuture.libs.ui.Activity;

import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * What a base activity offers for its one default request: onNetRequest sends
 * execute(getAsyncHttpClient(), getDefaultURL(), getRequestHeaders(), getRequestEntity(),
 * getResponseHandler()) and the parsed reply comes back through onNetSuccess.
 */
public interface BaseInterface {

    public void onNetRequest(Class<?> aResponse);

    public void onNetSuccess(int statusCode, Object response);

    public void onCancelRequest();

    public List<RequestHandle> getRequestHandles();

    public void addRequestHandle(RequestHandle handle);

    public Header[] getRequestHeaders();

    public HttpEntity getRequestEntity();

    public AsyncHttpClient getAsyncHttpClient();

    public void setAsyncHttpClient(AsyncHttpClient client);

    public ResponseHandlerInterface getResponseHandler();

    public String getDefaultURL();

    public boolean isRequestHeadersAllowed();

    public boolean isRequestBodyAllowed();

    public int getActionBarTitle();

    /**
     * The implementation picks the HTTP method; PullToRefreshActivityListView ignores the entity
     * and issues a GET.
     */
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers,
            HttpEntity entity, ResponseHandlerInterface responseHandler);

}
