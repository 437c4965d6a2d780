// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): an error of the client share
// path.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {

    public WeiboShareException(String message) {
        super(message);
    }
}
