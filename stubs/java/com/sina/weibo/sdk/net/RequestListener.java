// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): answer of a Weibo open API
// call; onComplete gets the reply JSON, onWeiboException an error whose message is the error JSON.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
