/*
 * Entry point a game uses for accounts and login. At construction it builds a GameInfo from
 * MetaData; it then exposes the coop id and the current account fields and starts SDK setup
 * through SDKInitializeManager. It also runs a third-party login request. The request's
 * NetDataCallBack does no UI work itself; it posts messages to mHandler, which calls the stored
 * FLOnLoginListener, runs post-login initialization and shows tips. loginListener and mHandler are
 * the state shared between the request and those callbacks.
 */
package com.rallara.gameplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.rallara.gameplatform.popwindow.UiPublicFunctions;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.AccountInfo;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.MetaData;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginRequest;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginResponse;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.fl.gamehelper.ui.util.BroadcastUtil;
import com.fl.gamehelper.ui.widget.AlertBuilder;
import com.fl.gamehelper.ui.widget.TipToast;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class FlGamePlatform {
    private FLOnLoginListener loginListener;
    private FlRequestBase mCurrentRequest;
    private FlResponseBase mCurrentResponse;
    private String mLoginTips;
    private final Context mContext;
    private GameInfo gameInfo;


    /**
     * args goes to createGameInfo(args); the other constructor calls createGameInfo() with no
     * arguments.
     */
    public FlGamePlatform(Context aContext, String[] args){
        mContext = aContext;
        gameInfo = new MetaData(aContext).createGameInfo(args);
    }

    public FlGamePlatform(Context aContext){
        mContext = aContext;
        gameInfo = new MetaData(aContext).createGameInfo();
    }

    public String FlGetFlCoopId(){
        return gameInfo.getmCoopId();
    }

    /**
     * Each call builds a new AccountInfo from the context; nothing is cached here.
     */
    public AccountInfo getFlAccountInfo(){
        return new AccountInfo(mContext);

    }
    public String[] FlAccountInfo(){
        AccountInfo ainfo = getFlAccountInfo();
        // Callers depend on this fixed order of seven entries: uuid, nickname, login status, sign,
        // source id, timestamp, unique id.
        String[] retValue = {ainfo.getUuid(),ainfo.getFlnickname(), ainfo.getLoginStatus(), ainfo.getSign(), ainfo.getSourceid(), ainfo.getTimestamp(), ainfo.getUniqueid()};
        return retValue;
    }
    /**
     * Always passes true as the screen flag to the shared SDKInitializeManager.
     */
    public void FlGamePlatformInit(){
        SDKInitializeManager.getInstance().initSDK(mContext, gameInfo, true);
    }
    public int FlLoginStatus(){
        int loginStatus = UiPublicFunctions.getLoginStatus(mContext);
        // Third-party login is reported as account login, so callers see LOGIN_STATUS_ACCOUNT for
        // both; any other status is returned unchanged.
        if (loginStatus == UiPublicFunctions.LOGIN_STATUS_THIRD) loginStatus = UiPublicFunctions.LOGIN_STATUS_ACCOUNT;
        return loginStatus;
    }



    // 通用第三方登陆请求
    private void requestThirdAuthLogin(int accountSourceId,FLOnLoginListener loginListener) {

    	// Each call replaces the stored listener. mHandler reads it when HANDLER_LOGIN_SUCCESS arrives.
    	this.loginListener = loginListener;
        
    	NetDataCallBack thirdNetDataCallBack = new NetDataCallBack() {
			
			@Override
			public void onResult(ResponseData aData) {
				ThirdAuthLoginResponse thirdAuthLoginResponse = (ThirdAuthLoginResponse)aData;
				
				// Saving happens before HANDLER_LOGIN_SUCCESS is posted. Its handler then reads account data
				// through a new AccountInfo.
				thirdAuthLoginResponse.savePropertiesInfo();
				// Both protocol errors and network errors post HANDLER_TYPE_TOAST_TIPS.
				showToastTips(HandlerTypeUtils.HANDLER_LOGIN_SUCCESS, thirdAuthLoginResponse.tips);

				
			}
			
			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aData.tips);
			}
			
			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aErrorInfo.mErrorTips);
			}
		};
		
        // 网络数据引擎初始化
        NetDataEngine mDataEngine = new NetDataEngine(thirdNetDataCallBack, mContext);
        // 数据收集初始化
        DataCollection mDataCollection = new DataCollection(mContext);
		mDataCollection.setmGameInfo(gameInfo);
		
		// Profile fields are sent as empty strings; only the source id and the account id read
		// from SinaTokenKeeper carry values.
		String city = "";
		String gender = "";
		String province = "";
		String profileImage = "";
		String screenName = "";
		String uniqueIndetify = SinaTokenKeeper.readAccountId(mContext);

        // 设置网络请求
        ThirdAuthLoginRequest request = new ThirdAuthLoginRequest(mDataCollection, city, gender, profileImage, province, screenName, Integer.toString(accountSourceId), uniqueIndetify, gameInfo);
		// The endpoint is fixed to UrlDef.UCENTER_TEST_URL and is not taken from gameInfo.
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
        mDataEngine.setmRequest(request);
        
        // 设置网络响应
        ThirdAuthLoginResponse thirdAuthResponse = new ThirdAuthLoginResponse(mDataCollection);
        mDataEngine.setmResponse(thirdAuthResponse);
        // 开始网络通信
        mDataEngine.connection();
    };

    
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates FlGamePlatform. That thread must have a Looper, and the toasts and dialog expect it
     * to be the UI thread.
     */
    Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// The cast assumes obj is a String, as showToastTips posts; it can be null when a
			// response has no tips.
			String tips = (String) msg.obj;
            switch(msg.what){
                case 1:
                    // Passing null as the text makes showLoginError use its default message.
                    showLoginError(mContext, null);
                break;
		        case 2:
		        	TipToast.getToast(mContext).showAtTop(mLoginTips);
		        	break;
                case HandlerTypeUtils.HANDLER_LOGIN_SUCCESS://请求成功
                	// With no listener, the callback and post-login setup are skipped, but the
                	// tips toast below still shows.
                	if(loginListener != null){
                		
                		AccountInfo accountInfo = new AccountInfo(mContext);
                        loginListener.OnLoginComplete( accountInfo.getUuid(), accountInfo.getSign(), accountInfo.getTimestamp());
                        
                        // 登录成功之后进行初始化
            			UiPublicFunctions publicFunctions = new UiPublicFunctions();
            			publicFunctions.initializeAfterLogin(mContext,gameInfo);
                	}
                	
                	TipToast.getToast(mContext).showAtTop(tips);
                	break;
				case HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS://请求失败
				    TipToast.getToast(mContext).show(tips);
					break;
		        default:
		            break;
            }

        }};

    /**
     * Called from the network callbacks; it only queues a message, so all UI work happens in
     * mHandler.
     */
    protected void showToastTips(int mWhat, String tips) {
        Message msg = mHandler.obtainMessage();
        msg.what = mWhat;
        msg.obj = tips;
        mHandler.sendMessage(msg);
    }

    /**
     * 弹出登录失败提示框。
     */
    private void showLoginError(final Context c, String errTips) {
        final AlertBuilder aBuilder = new AlertBuilder(c);
        // Null or empty errTips falls back to the default retry message.
        if (TextUtils.isEmpty(errTips)) {
            aBuilder.setMessage("自动登录失败，请重新登录！");
        } else {
            aBuilder.setMessage(errTips);
        }
        aBuilder.setOkButtonText("");
        aBuilder.setOkButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aBuilder.dismiss();
            }
        });
        aBuilder.setCancelButtonText("");
        aBuilder.setCancelButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 发送登录取消事件
                BroadcastUtil.sendLoginCancelBroadcast(c);
                aBuilder.dismiss();
            }
        });
        aBuilder.show();
    }

}
