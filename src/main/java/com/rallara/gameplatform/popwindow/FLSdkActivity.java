package com.rallara.gameplatform.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallara.flfuture.controller.user.thirdLogin.SinaLogin;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginRequest;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginResponse;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 第三方登录(QQ: thirdid 6, 微博: thirdid 2): 授权后用 ThirdAuthLoginRequest 登录,
 * 结果以广播 "com.rallara.gameplatform.FLThirdLoginActivity." + timestamp 告诉登录页
 * (loginstate "ok"/"closed", tips)
 */
public class FLSdkActivity extends Activity implements NetDataCallBack, WeiboAuthListener, IUiListener {

    public static final int THIRD_SINA = 2;
    public static final int THIRD_QQ = 6;

    private int mThirdId;
    private String mTimeStamp;
    private GameInfo mGameInfo;
    private SinaLogin mSinaLogin;
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mThirdId = intent.getIntExtra("thirdid", THIRD_SINA);
        mTimeStamp = intent.getStringExtra("timestamp");
        mGameInfo = (GameInfo) intent.getSerializableExtra("gameinfo");
        if (mThirdId == THIRD_QQ) {
            mTencent = Tencent.createInstance(intent.getStringExtra("qqappId"), this);
            mTencent.login(this, "all", this);
        } else {
            mSinaLogin = new SinaLogin(this, this);
            mSinaLogin.onClickLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSinaLogin != null) {
            mSinaLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 微博授权完成 */
    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        if (token != null && token.isSessionValid()) {
            requestThirdAuthLogin(token.getUid(), "");
        } else {
            sendLoginState("closed", "微博授权失败");
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        sendLoginState("closed", e.getMessage());
    }

    /** QQ授权完成 */
    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        requestThirdAuthLogin(json.optString("openid"), json.optString("nickname"));
    }

    @Override
    public void onError(UiError error) {
        sendLoginState("closed", error.errorMessage);
    }

    @Override
    public void onCancel() {
        sendLoginState("closed", "取消授权");
    }

    private void requestThirdAuthLogin(String uid, String screenName) {
        DataCollection dataCollection = new DataCollection(this);
        dataCollection.setmGameInfo(mGameInfo);
        ThirdAuthLoginRequest request = new ThirdAuthLoginRequest(dataCollection, "", "", "", "",
                screenName, String.valueOf(mThirdId), uid, mGameInfo);
        request.setmUrl(UrlDef.UCENTER_TEST_URL);
        NetDataEngine engine = new NetDataEngine(this, this);
        engine.setmRequest(request);
        engine.setmResponse(new ThirdAuthLoginResponse(dataCollection));
        engine.connection();
    }

    @Override
    public void onResult(ResponseData aData) {
        ThirdAuthLoginResponse response = (ThirdAuthLoginResponse) aData;
        response.savePropertiesInfo();
        response.saveNickName();
        sendLoginState("ok", response.tips);
    }

    @Override
    public void onProtocolError(ResponseData aData) {
        sendLoginState("closed", aData.tips);
    }

    @Override
    public void onError(ResponseErrorInfo aErrorInfo) {
        sendLoginState("closed", aErrorInfo.mErrorTips);
    }

    private void sendLoginState(String state, String tips) {
        Intent intent = new Intent("com.rallara.gameplatform.FLThirdLoginActivity." + mTimeStamp);
        intent.putExtra("loginstate", state);
        intent.putExtra("tips", tips);
        sendBroadcast(intent);
        finish();
    }
}
