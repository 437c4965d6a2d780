// Stand-in for the XG (Xinge) push SDK (com.tencent.android.tpush, not served): a pass-through
// message, given to XGPushBaseReceiver.onTextMessage.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String mTitle;

    private String mContent;

    private String mCustomContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        mTitle = title;
        mContent = content;
        mCustomContent = customContent;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + mTitle + ", content=" + mContent + ", customContent="
                + mCustomContent + "]";
    }
}
