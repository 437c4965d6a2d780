// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): base of the share requests sent
// to the Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
