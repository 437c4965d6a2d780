/*
 * Base activity for the account screens: it starts the SDK, records a shared context, the action
 * bar and the screen metrics, and fixes the setup order of setupView and then initData. Subclasses
 * call requestLogin, which posts its outcome through showToastTips as HANDLER_TYPE_FAILED_TIPS,
 * HANDLER_AUTOLOGIN_FAILLED or HANDLER_LOGIN_SUCCESS. getGuideInfos turns a guide reply into
 * mGuideInfos and posts HANDLER_GUIDE_SUCCESS.
 */
package com.rallara.flfuture.controller.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.bean.GuideInfo;
import com.rallara.flfuture.model.json.MemberGuideResponse;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.UIFunction;
import com.rallara.gameplatform.SDKInitializeManager;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.LoginRequest;
import com.fl.gamehelper.protocol.ucenter.LoginResponse;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 登陆注册Activity基类
 * 
 */
public abstract class UserBaseActivity extends BaseActionBarAct implements
        View.OnClickListener {

    protected ActionBar mActionBar;
    /**
     * Static and overwritten by each instance's onCreate, so it points at the most recently
     * created account activity.
     */
    protected static Context context;
    /**
     * Set by getGuideInfos and read by a subclass when it forwards after the guide step.
     */
    protected ArrayList<GuideInfo> mGuideInfos;
    /** 显示的屏幕宽度 */
    protected int width;
    /** 显示的屏幕高度 */
    protected int height;
    /** 缩放比例 */
    protected float scale;

    protected GameInfo mGameInfo = null;

    /**
     * The SDK is started before context is set, and the screen metrics are read after, since they
     * need context.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSDK();
        context = this;
        mActionBar = super.getSupportActionBar();
        width = UIFunction.getScreenWidth(context);
        height = UIFunction.getScreenHeight(context);
        scale = UIFunction.getScale(context);
    }

    protected void initSDK() {
        SDKInitializeManager.getInstance().initSDK(this, null, true);

    }

    /**
     * Subclasses call this from onCreate once the views exist.
     */
    protected void init() {
        initUI();
        initData();
    }

    protected void initUI() {
        setupView();
    }

    protected abstract void setupView();

    protected abstract void initData();

    /**
     * Logs in and reports the outcome through showToastTips. A network error posts
     * HANDLER_TYPE_FAILED_TIPS and a protocol error posts HANDLER_AUTOLOGIN_FAILLED. A result that
     * is not a LoginResponse posts nothing.
     */
    protected void requestLogin(final Context context, final String userName, final String password) {
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onError(ResponseErrorInfo errorInfo) {
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, errorInfo.mErrorTips);
            }

            @Override
            public void onProtocolError(ResponseData aData) {
                showToastTips(HandlerTypeUtils.HANDLER_AUTOLOGIN_FAILLED, aData.tips);
            }

            @Override
            public void onResult(ResponseData aData) {
                if (aData instanceof LoginResponse) {

                    TalkingDataConstants.setTalkingData(context, "\u767b\u5f55",
                            "\u767b\u5f55\u6210\u529f");

                    LoginResponse loginResponse = (LoginResponse) aData;
                    // savePwd reads the username from the properties saved here, so it must run
                    // after this call.
                    loginResponse.savePropertiesInfo();
                    loginResponse.saveNickName();
                    // Refreshes the app-wide user info from the data that was just saved.
                    FutureApp.mUserInfo = UserData.getUserInfo(context);
                    AddExpHelper.addExp(UserBaseActivity.this, AddExpHelper.openAppType_exp);
                    savePwd(password);
                    showToastTips(HandlerTypeUtils.HANDLER_LOGIN_SUCCESS, loginResponse.tips);
                }
            }
        }, context);

        DataCollection mDataCollection = new DataCollection(context);
        mDataCollection.setmGameInfo(mGameInfo);
        LoginRequest request = new LoginRequest(mDataCollection, userName, password, mGameInfo);
        request.setmUrl(UrlDef.UCENTER_TEST_URL);
        mDataEngine.setmRequest(request);
        LoginResponse loginResponse = new LoginResponse(mDataCollection);
        mDataEngine.setmResponse(loginResponse);
        mDataEngine.connection();

    }

    /**
     * Converts with px2dip and then multiplies by scale, truncating: a px2dip result of 20 with
     * scale 1.5 gives 30.
     */
    protected int getPx2DipSize(float size) {
        return (int) (UIFunction.px2dip(context, size) * scale);
    }

    /**
     * The cast truncates: a size of 10 with scale 1.45 gives 14.5, which becomes 14.
     */
    protected int getSize(int size) {

        return (int) (size * scale);
    }

    protected void savePwd(String password) {
        PreferenceUtil.savePwd(this, UserData.getPropertiesInfo(this).username,
                password);
    }

    /**
     * Returns false if the system service lookup or the call throws.
     */
    protected boolean isOpenInputMethod() {
        boolean isActive = false;
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            isActive = imm.isActive();
        } catch (Exception e) {
        }
        return isActive;
    }

    /**
     * Always returns true. Any exception, such as when no view has focus and getCurrentFocus
     * returns null, is swallowed and the keyboard is left as it is.
     */
    protected boolean closeInputMethod() {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(UserBaseActivity.this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * The base activity's request hooks answer with null or 0 here. Account traffic goes through
     * NetDataEngine in requestLogin and its subclasses instead.
     */
    @Override
    public HttpEntity getRequestEntity() {

        return null;
    }

    @Override
    public int getActionBarTitle() {
        return 0;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL,
            Header[] headers, HttpEntity entity,
            ResponseHandlerInterface responseHandler) {
        return null;
    }

    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public void onNetSuccess(int statusCode, Object response) {
    }

    /**
     * Posts HANDLER_GUIDE_SUCCESS before reading the reply. mGuideInfos becomes null when the
     * reply has no forum response or result, and becomes the returned list on success. Otherwise
     * it is left unchanged.
     */
    protected void getGuideInfos(ResponseData aData) {
        showToastTips(HandlerTypeUtils.HANDLER_GUIDE_SUCCESS, "");
        MemberGuideResponse response = (MemberGuideResponse) aData;
        if (response.mForumResponse == null || response.mForumResponse.getResult() == null) {
            mGuideInfos = null;
        } else if (response.mForumResponse.isSuccess()) {
            mGuideInfos = response.mForumResponse.getUserStatBean();
        }
    }

}
