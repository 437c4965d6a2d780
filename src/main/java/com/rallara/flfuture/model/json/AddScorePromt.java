/*
 * Runs a two-step score change. It first asks the integral endpoint for a challenge, and on the
 * result it hashes the returned random code into a server key. It then sends an AddScoreRequest
 * carrying that key together with the caller's score, type, behavior and source. The parameters,
 * random code and key live in fields of one shared instance, so a later requestChallenge
 * overwrites values that an earlier pending change will read. Both callbacks ignore errors, and
 * the final result is ignored as well.
 */
package com.rallara.flfuture.model.json;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.utils.MD5;
import com.rallara.flfuture.utils.NewBase64;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class AddScorePromt {
	
	private static AddScorePromt instance = null;
	
	/**
	 * Bound to the looper of the thread that creates the instance; the challenge result is posted
	 * here so the follow-up steps run on that thread.
	 */
	protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

	};
	
	public Context mContext;
	
	private String score;
	
	private String type;
	
	private String behavior;
	
	private String source;

	private AddScorePromt(Context aContext){
		mContext = aContext;
	}
	
	/**
	 * Created on the first call and reused after that; later calls ignore their context argument.
	 */
	public static AddScorePromt getInstance(Context aContext) {
        if (instance == null) {
            instance = new AddScorePromt(aContext);
        }
        return instance;
    }
	
	public void requestChallenge(String score,String type,String behavior,String source){
		this.score = score;
		this.type = type;
		this.behavior = behavior;
		this.source = source;
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onError(ResponseErrorInfo errorInfo) {
				
			}

			@Override
			public void onProtocolError(ResponseData protocolData) {
				
			}

			@Override
			public void onResult(ResponseData aData) {
				if(aData instanceof UserChallengeResponse){
					final UserChallengeResponse response = (UserChallengeResponse)aData;
					// Order matters: randomCode must be set before getServerKey runs, and
					// serverKey must be computed before requestChangeScore reads it.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							randomCode = response.randomCode;
							getServerKey();
							requestChangeScore();
						}
					});
				}
			}
			
		},mContext);

		final DataCollection mDataCollection = new DataCollection(mContext);
		
		final UserChallengeRequest request = new UserChallengeRequest(mDataCollection);
		request.uuid = UserData.getUuid(mContext);
		request.setmUrl(UrlHandler.USER_INTEGRAL_URL);
		mDataEngine.setmRequest(request);
		
		final UserChallengeResponse userChallengeResponse = new UserChallengeResponse(mDataCollection);
		mDataEngine.setmResponse(userChallengeResponse);
		
		mDataEngine.connection();
		
	}
	
	private String randomCode;
	/**
	 * 生成积分后台校验码
	 */
	
	private String serverKey;
	/**
	 * Joins the Config prefix with randomCode, MD5-encodes that string, and Base64-encodes the
	 * resulting string's bytes into serverKey.
	 */
	public void getServerKey(){
		String digest = Config.SECRET_PRE + randomCode;
		serverKey = NewBase64.encode(MD5.encode(digest).getBytes());
	}
	
	private void requestChangeScore(){
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onError(ResponseErrorInfo errorInfo) {
				
			}

			@Override
			public void onProtocolError(ResponseData protocolData) {
				
			}

			@Override
			public void onResult(ResponseData aData) {
			}
			
		},mContext);

		final DataCollection mDataCollection = new DataCollection(mContext);
		
		final AddScoreRequest request = new AddScoreRequest(mDataCollection);
		// Values come from the fields set by the latest requestChallenge call, plus the key just
		// derived.
		request.uuid = UserData.getUuid(mContext);
		request.count = score;
		request.platid = "120";
		request.serverKey = serverKey;
		request.changetype = type;
		request.behavior = behavior;
		request.source = source;
		request.setmUrl(UrlHandler.USER_INTEGRAL_URL);
		mDataEngine.setmRequest(request);
		
		final AddScoreResponse response = new AddScoreResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		
		mDataEngine.connection();
	}
}
