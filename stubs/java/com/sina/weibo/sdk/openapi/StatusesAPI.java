// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): posts a Weibo status. There is
// no Weibo server here: update and upload answer the listener later on the main looper, with the
// new status as Weibo returns it ({"created_at", "id", "idstr", "text", "user": {"id"}}, plus
// "pic_width"/"pic_height" for upload), built from what they got; with no valid session they answer
// onWeiboException with the error JSON. The last status posted is kept in lastStatus (for tests to read).
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusesAPI {

    /** The last status any StatusesAPI posted (the JSON its listener got), or null. */
    public static volatile String lastStatus;

    private Oauth2AccessToken mAccessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        post("/2/statuses/update.json", content, null, listener);
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        post("/2/statuses/upload.json", content, bitmap, listener);
    }

    private void post(final String request, final String content, final Bitmap bitmap,
            final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAccessToken == null || !mAccessToken.isSessionValid()) {
                        JSONObject error = new JSONObject();
                        error.put("error", "expired_token");
                        error.put("error_code", 21327);
                        error.put("request", request);
                        listener.onWeiboException(new WeiboException(error.toString()));
                        return;
                    }
                    long id = System.currentTimeMillis();
                    JSONObject status = new JSONObject();
                    status.put("created_at",
                            new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(id)));
                    status.put("id", id);
                    status.put("idstr", String.valueOf(id));
                    status.put("text", content);
                    if (bitmap != null) {
                        status.put("pic_width", bitmap.getWidth());
                        status.put("pic_height", bitmap.getHeight());
                    }
                    JSONObject user = new JSONObject();
                    user.put("id", mAccessToken.getUid());
                    status.put("user", user);
                    lastStatus = status.toString();
                    listener.onComplete(lastStatus);
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage(), e));
                }
            }
        });
    }
}
