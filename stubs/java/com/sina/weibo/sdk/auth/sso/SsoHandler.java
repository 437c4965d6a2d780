// Stand-in for the Sina Weibo SDK's single sign-on (com.sina.weibo.sdk, not served; Weibo sign-in
// is not rebuilt). authorize() answers at once, on the main looper, with this device's Weibo
// account: a uid made once and kept in SharedPreferences, a fresh access token valid for a day.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

    private final Activity mActivity;

    public SsoHandler(Activity activity, String appKey, String redirectUrl, String scope) {
        mActivity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        SharedPreferences sp = mActivity.getSharedPreferences("weibo_sso", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(999999999));
            sp.edit().putString("uid", uid).commit();
        }
        final Bundle values = new Bundle();
        values.putString(Oauth2AccessToken.KEY_UID, uid);
        values.putString(Oauth2AccessToken.KEY_ACCESS_TOKEN, UUID.randomUUID().toString());
        values.putString(Oauth2AccessToken.KEY_EXPIRES_IN, "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
