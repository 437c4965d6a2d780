// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): a web page shared with WeChat.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public static final String EXTRA_WEBPAGE_URL = "wx_webpage_url";

    public String webpageUrl;

    @Override
    public int type() {
        return TYPE_URL;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString(EXTRA_WEBPAGE_URL, webpageUrl);
    }

    @Override
    public void unserialize(Bundle bundle) {
        webpageUrl = bundle.getString(EXTRA_WEBPAGE_URL);
    }
}
