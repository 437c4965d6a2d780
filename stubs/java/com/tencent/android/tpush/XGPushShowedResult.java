// Stand-in for the XG (Xinge) push SDK (com.tencent.android.tpush, not served): a notification that
// was shown, given to XGPushBaseReceiver.onNotifactionShowedResult.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private long mMsgId;

    private String mTitle;

    private String mContent;

    private String mCustomContent;

    public XGPushShowedResult(long msgId, String title, String content, String customContent) {
        mMsgId = msgId;
        mTitle = title;
        mContent = content;
        mCustomContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + mMsgId + ", title=" + mTitle + ", content=" + mContent
                + ", customContent=" + mCustomContent + "]";
    }
}
