// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): an error from Weibo; for the
// open API its message is the error JSON (see ErrorInfo.parse).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
