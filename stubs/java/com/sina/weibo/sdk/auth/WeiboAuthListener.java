// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): result of a Weibo
// authorisation; onComplete gets the token values (see Oauth2AccessToken.parseAccessToken).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
