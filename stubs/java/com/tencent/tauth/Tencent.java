// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served; QQ sign-in is not rebuilt).
// login() answers at once, on the main looper, with this device's QQ account: an openid made once
// and kept in SharedPreferences, so the same device always signs in as the same QQ user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences sp = mContext.getSharedPreferences("qq_connect", Context.MODE_PRIVATE);
        String openid = sp.getString("openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("openid", openid).commit();
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("openid", openid);
            result.put("appid", mAppId);
            result.put("access_token", UUID.randomUUID().toString());
            result.put("nickname", "QQ" + openid.substring(0, 6));
        } catch (JSONException e) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
