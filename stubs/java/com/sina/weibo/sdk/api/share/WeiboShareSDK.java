// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): creates the IWeiboShareAPI
// (a WeiboShareAPIImpl).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPIImpl();
    }
}
