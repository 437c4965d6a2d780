/*
 * Process-wide singleton that prepares the SDK. initSDK stores the context and GameInfo and sets
 * the screen orientation. When no uid is stored yet, it also sends a user activation request. The
 * manager is itself the NetDataCallBack for that request, and its three callbacks take no action.
 */
package com.rallara.gameplatform;

import android.content.Context;
import android.text.TextUtils;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.game.ActiveUserRequest;
import com.fl.gamehelper.protocol.game.ActiveUserResponse;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 用于SDK自身逻辑的初始化
 *
 */
public class SDKInitializeManager implements NetDataCallBack {
    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static SDKInitializeManager instance = new SDKInitializeManager();
    private Context mContext;
    private GameInfo mGameInfo;

    private SDKInitializeManager() {
    }

    public static SDKInitializeManager getInstance() {
        return instance;
    }

    /**
     * 初始化功能模块
     */
    public void initSDK(Context c, GameInfo gameInfo, boolean isScreenLand) {
        // These must be set before requestActive runs, because it reads mContext and mGameInfo
        // rather than its parameter.
        mContext = c;
        mGameInfo = gameInfo;
        // 初始化屏幕朝向
        ScreenManager.flSetScreenOrientation(c, isScreenLand);
        // 初始化用户激活
        if (TextUtils.isEmpty(ServiceInfo.getUid(mContext))) {
            requestActive(mGameInfo);
        }
    }

    /**
     * 用户激活请求
     */
    private void requestActive(GameInfo gameInfo) {
        // 网络数据引擎初始化
        NetDataEngine mDataEngine = new NetDataEngine(this, mContext);
        // 数据收集初始化
        DataCollection mDataCollection = new DataCollection(mContext);
        mDataCollection.setmGameInfo(mGameInfo);
        // 设置网络请求
        ActiveUserRequest request = new ActiveUserRequest(mDataCollection, mGameInfo);
        // Activation requests go to UrlDef.GMAE_TEST_URL.
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        mDataEngine.setmRequest(request);
        // 设置网络响应
        ActiveUserResponse activeResponse = new ActiveUserResponse(mDataCollection);
        mDataEngine.setmResponse(activeResponse);
        // 开始网络通信
        mDataEngine.connection();
    }

    @Override
    public void onResult(ResponseData response) {
        // The type check has an empty body, so nothing is read from the activation response here.
        if (response instanceof ActiveUserResponse) {
        }
    }

    @Override
    public void onError(ResponseErrorInfo error) {
    }

    @Override
    public void onProtocolError(ResponseData data) {
    }
}
