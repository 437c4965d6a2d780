// Stand-in for the XG (Xinge) push SDK (com.tencent.android.tpush, not served): result of
// XGPushManager.registerPush, given to XGPushBaseReceiver.onRegisterResult.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String mToken;

    private String mAccount;

    public XGPushRegisterResult(String token, String account) {
        mToken = token;
        mAccount = account;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + mToken + ", account=" + mAccount + "]";
    }
}
