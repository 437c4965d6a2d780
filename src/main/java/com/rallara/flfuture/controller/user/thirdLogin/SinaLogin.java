/*
 * Runs Weibo SSO authorization with the app's key, redirect URL and scope, and sends the outcome
 * to the given WeiboAuthListener. onClickLogin starts the flow; the hosting activity must forward
 * its onActivityResult here so the SDK can finish it.
 */
package com.rallara.flfuture.controller.user.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallara.flfuture.model.share.Constants;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 微博授权登录, 结果交给 WeiboAuthListener
 */
public class SinaLogin {

    private Context mContext;
    private WeiboAuthListener mAuthListener;
    private SsoHandler mSsoHandler;

    public SinaLogin(Context context, WeiboAuthListener authListener) {
        mContext = context;
        mAuthListener = authListener;
    }

    public void onClickLogin() {
        // The context must be an Activity, or this cast throws.
        mSsoHandler = new SsoHandler((Activity) mContext, Constants.APP_KEY,
                Constants.REDIRECT_URL, Constants.SCOPE);
        mSsoHandler.authorize(mAuthListener);
    }

    /** SSO 授权的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
