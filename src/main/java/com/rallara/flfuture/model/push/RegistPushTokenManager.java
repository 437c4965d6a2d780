/*
 * Registers a push token with the server through RegistUserTokenRequest and ignores the reply.
 */
package com.rallara.flfuture.model.push;

import android.content.Context;

import com.rallara.flfuture.model.json.RegistUserTokenRequest;
import com.rallara.flfuture.model.json.RegistUserTokenResponse;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class RegistPushTokenManager {

	public static void registPushToken(Context context, String token) {
		registUserToken(context, token);
	}

	private static void registUserToken(Context aContext, String token) {


		// All three callbacks are empty, so success, protocol errors and network errors are all
		// dropped, and the caller gets no result.
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
			}

			@Override
			public void onProtocolError(ResponseData responseData) {
			}

			@Override
			public void onError(ResponseErrorInfo errorInfo) {
			}
		}, aContext);

		DataCollection mDataCollection = new DataCollection(aContext);
		RegistUserTokenRequest request = new RegistUserTokenRequest(
				mDataCollection);
		request.token = token;
		// The endpoint is UrlDef.GMAE_TEST_URL, set on the request before the request is handed to
		// the engine.
		request.setmUrl(UrlDef.GMAE_TEST_URL);

		mDataEngine.setmRequest(request);
		RegistUserTokenResponse response = new RegistUserTokenResponse(
				mDataCollection);
		mDataEngine.setmResponse(response);

		// The request and response share one DataCollection, and both are set on the engine before
		// connection() starts the exchange.
		mDataEngine.connection();
	}

}
