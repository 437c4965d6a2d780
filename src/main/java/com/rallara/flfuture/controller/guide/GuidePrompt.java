/*
 * Sends the member guide request for one uuid: a MemberGuideRequest and a MemberGuideResponse
 * built over the same DataCollection are attached to a NetDataEngine, which reports through the
 * caller's NetDataCallBack.
 */
package com.rallara.flfuture.controller.guide;

import android.content.Context;

import com.rallara.flfuture.model.json.MemberGuideRequest;
import com.rallara.flfuture.model.json.MemberGuideResponse;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;

/**
 * 逗服引导提示
 * 
 */
public class GuidePrompt {

	public static void requestGuideInfo(Context mContext,
			NetDataCallBack mNetDataCallBack, String uuid) {
		NetDataEngine mNetDataEngine = new NetDataEngine(mNetDataCallBack,
				mContext);
		DataCollection mDataCollection = new DataCollection(mContext);
		MemberGuideRequest request = new MemberGuideRequest(mDataCollection,
				null);
		request.uuid = uuid;
		request.setmUrl(UrlDef.GMAE_TEST_URL);
		mNetDataEngine.setmRequest(request);
		MemberGuideResponse response = new MemberGuideResponse(
				mDataCollection);
		mNetDataEngine.setmResponse(response);
		// Request, URL and response are all set before connection() starts the exchange.
		mNetDataEngine.connection();
	}
}
