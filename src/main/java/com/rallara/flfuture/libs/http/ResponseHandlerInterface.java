package com.rallara.flfuture.libs.http;

/**
 * The app's name for loopj's response handler contract; loopj does all the work.
 */
public interface ResponseHandlerInterface extends com.loopj.android.http.ResponseHandlerInterface {

}
