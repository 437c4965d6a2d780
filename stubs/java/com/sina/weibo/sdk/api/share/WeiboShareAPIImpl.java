// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): the IWeiboShareAPI the SDK
// hands out. There is no Weibo client here, so it acts as if a client of API level SUPPORT_API were
// installed; sendRequest keeps the request in lastRequest (for tests to read) and returns true.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboShareAPIImpl implements IWeiboShareAPI {

    /** The API level the client reports (the first level that takes multi-messages). */
    public static final int SUPPORT_API = 10351;

    /** The last request any IWeiboShareAPI sent to the Weibo client. */
    public static volatile BaseRequest lastRequest;

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return true;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return true;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
        return true;
    }

    @Override
    public boolean sendRequest(BaseRequest request) {
        lastRequest = request;
        return true;
    }
}
