/*
 * Sends a like request for one thread id as a GET to the recommend URL, shows a progress HUD
 * meanwhile, and toasts the server's tips. The list-page constructor keeps a position, which
 * onSetGoodSuccess passes back. The detail-page constructor leaves Position at 0. Each constructor
 * logs two events through TalkingDataConstants. Call start after construction, since it shows the
 * HUD that the constructor built.
 */
package com.rallara.flfuture.model.task;

import android.content.Context;

import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.BaseBean;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;

import org.apache.http.Header;

public class SetGoodTask {
	ProgressHUD mProgressHUD;
	Context mContext;
	String mTid;
	/**
	 * Only the four-argument-plus-position constructor sets this. Otherwise it keeps its int
	 * default of 0, and that is the value the listener receives.
	 */
	int Position;

	public SetGoodTask(Context aContext, String fid, String tid,
			SetGoodResultListener aSetGoodResultListener, int position) {
		mContext = aContext;
		mTid = tid;
		mSetGoodResultListener = aSetGoodResultListener;
		// The first event label embeds the fid and tid values; the second is the same label
		// without them.
		TalkingDataConstants.setTalkingData(aContext, "点赞", "帖子列表页点赞:fid" + fid + ":tid" + tid);
		TalkingDataConstants.setTalkingData(aContext, "点赞", "帖子列表页点赞:fid:tid");
		Position = position;
		mProgressHUD = ProgressHUD.show(aContext, "正在点赞", false,null);
	}

	public SetGoodTask(Context aContext, String fid, String tid,
			SetGoodResultListener aSetGoodResultListener) {
		mContext = aContext;
		mTid = tid;
		mSetGoodResultListener = aSetGoodResultListener;
		TalkingDataConstants.setTalkingData(aContext, "点赞", "帖子详情页点赞:fid" + fid + ":tid" + tid);
		TalkingDataConstants.setTalkingData(aContext, "点赞", "帖子详情页点赞:fid:tid");
		mProgressHUD = ProgressHUD.show(aContext, "正在点赞", false,null);
	}

	public interface SetGoodResultListener {
		void onSetGoodSuccess(int position);
	}

	SetGoodResultListener mSetGoodResultListener;

	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	public void start() {
		mProgressHUD.show();
		// The URL is built from the forum uuid stored for this context and the thread id. fid is
		// used only in the logged events.
		mAsyncHttpClient.get(mContext,
				UrlHandler.getRecommendUrl(UserData.getForumUuid(mContext), mTid),
				NetHelper.getRequestHeaders(), null, getResponseHandler());
	}

	public ResponseHandlerInterface getResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					mProgressHUD.dismiss();
					BaseBean aBaseBean = new Gson().fromJson(new String(
							response, "utf-8"), BaseBean.class);
					// Three outcomes. If no bean is parsed, a fixed toast is shown. A success flag
					// shows the tips and notifies the listener. A failure flag shows the tips
					// only.
					if (aBaseBean == null) {
						SuperToast.show("点赞异常", mContext);
					} else if (aBaseBean.isSuccess()) {
						SuperToast.show(aBaseBean.getTips(), mContext);
						if (mSetGoodResultListener != null) {
							mSetGoodResultListener.onSetGoodSuccess(Position);
						}
					} else {
						SuperToast.show(aBaseBean.getTips(), mContext);
					}

				} catch (Exception ea) {
					// A decoding or toast error is printed and swallowed. The HUD was already
					// dismissed above, and the listener is not called.
					ea.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// Network failures dismiss the HUD and show a fixed toast without reaching the
				// listener.
				mProgressHUD.dismiss();
				SuperToast.show("点赞失败", mContext);
			}

		};
	}
}
