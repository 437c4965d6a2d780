// Stand-in for the XG (Xinge) push SDK (com.tencent.android.tpush, not served): a notification the
// user opened (action type 0) or cleared (1), given to
// XGPushBaseReceiver.onNotifactionClickedResult.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private long mMsgId;

    private String mTitle;

    private String mContent;

    private String mCustomContent;

    private long mActionType;

    public XGPushClickedResult(long msgId, String title, String content, String customContent, long actionType) {
        mMsgId = msgId;
        mTitle = title;
        mContent = content;
        mCustomContent = customContent;
        mActionType = actionType;
    }

    public String getContent() {
        return mContent;
    }

    public long getActionType() {
        return mActionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + mMsgId + ", title=" + mTitle + ", content=" + mContent
                + ", customContent=" + mCustomContent + ", actionType=" + mActionType + "]";
    }
}
