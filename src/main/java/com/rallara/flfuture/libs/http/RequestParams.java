package com.rallara.flfuture.libs.http;

/**
 * loopj's request params (strings and files, sent as multipart when a file is present).
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

}
