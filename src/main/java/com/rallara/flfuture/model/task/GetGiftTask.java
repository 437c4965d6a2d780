/*
 * Sends one grab request for the id mQid through NetDataEngine while a progress HUD is shown. The
 * result goes to the listener together with the list position given at construction. Each of the
 * three engine callbacks first dismisses the HUD. A success then goes to onGetGiftSucess, and a
 * protocol or network error goes to onGetGiftFailure with its error tips.
 */
package com.rallara.flfuture.model.task;

import android.content.Context;

import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.model.json.GrabActionRequest;
import com.rallara.flfuture.model.json.GrabActionResponse;
import com.fl.gamehelper.base.DataCollection;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class GetGiftTask {
	public interface GetGiftInterface {
		void onGetGiftSucess(int Position,
				GrabActionResponse aGrabActionResponse);

		void onGetGiftFailure(String aErrorTips);
	}

	ProgressHUD mProgressHUD;
	GetGiftInterface mGetGiftInterface;
	int mPosition;
	Context mContext;
	String mQid;

	public GetGiftTask(Context aContext, int aPosition, String mQid,
			GetGiftInterface aGetGiftInterface) {
		mContext = aContext;
		mPosition = aPosition;
		this.mQid = mQid;
		mGetGiftInterface = aGetGiftInterface;
		// The HUD is built here and shown again in start; each engine callback dismisses it.
		mProgressHUD = ProgressHUD.show(aContext, "正在抢号", false,null);
	}

	public void start() {
		if (mProgressHUD != null) {
			mProgressHUD.show();
		}
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aResponseData) {
				mProgressHUD.dismiss();
				// A result of any other type dismisses the HUD but calls neither listener method.
				if (aResponseData instanceof GrabActionResponse) {
					GrabActionResponse aGrabActionResponse = (GrabActionResponse) aResponseData;

					mGetGiftInterface.onGetGiftSucess(mPosition,
							aGrabActionResponse);
				}

			}

			@Override
			public void onProtocolError(ResponseData arg0) {
				mProgressHUD.dismiss();
				mGetGiftInterface.onGetGiftFailure(arg0.tips);

			}

			@Override
			public void onError(ResponseErrorInfo arg0) {
				mProgressHUD.dismiss();
				mGetGiftInterface.onGetGiftFailure(arg0.mErrorTips);
			}

		}, mContext);

		DataCollection mDataCollection = new DataCollection(mContext);

		// 请求实体填写
		GrabActionRequest request = new GrabActionRequest(mDataCollection);
		// aid carries the id passed in as mQid. The engine parses the reply into the
		// GrabActionResponse set below.
		request.aid = mQid;
		request.setmUrl("http://grab.example/interface.php");
		mDataEngine.setmRequest(request);
		// 应答实体
		final GrabActionResponse response = new GrabActionResponse(
				mDataCollection);
		mDataEngine.setmResponse(response);
		// Called last, so the engine has both request and response set before it connects.
		mDataEngine.connection();
	}
}
