/*
 * Sends one sign-in request per start call, built from the stored user uuid, the stored forum uid
 * and the given forum, gift and task ids. The answer is shown as a toast, and the listener is
 * called only on a successful response.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.content.Context;

import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.BaseBean;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;

import org.apache.http.Header;

public class NewSignIn {
	
	private Context mContext;
	
	private SignRequstSuccessListener mSignRequstSuccessListener;
	
	/**
	 * Each instance has its own client, and every start call sends a new GET.
	 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	
	public NewSignIn(Context context,SignRequstSuccessListener signRequstSuccessListener) {
		mContext = context;
		mSignRequstSuccessListener = signRequstSuccessListener;
	}
	
	/**
	 * The forum uid is read from UserData when start is called, so it must already be stored, as
	 * HomeForumListAct's lookup does.
	 */
	public void start(String forumID,String giftNO,String taskID) {
		mAsyncHttpClient.get(mContext, 
				UrlHandler.getNewSignInUrl(UserData.getUuid(mContext), 
						UserData.getForumUuid(mContext),forumID,giftNO,taskID), 
						NetHelper.getRequestHeaders(),  null, getResponseHandler());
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
					BaseBean aBaseBean = new Gson().fromJson(new String(response, "utf-8"), BaseBean.class);
					if(aBaseBean==null){
						SuperToast.show("签到异常", mContext);
					}else{
						// The listener may be null; on success it is called before the tip toast.
						if (aBaseBean.isSuccess()) {
							if(mSignRequstSuccessListener!=null){
								mSignRequstSuccessListener.onSignRequstSuccess();
							}
							SuperToast.show(aBaseBean.getTips(), mContext);
						}else{
							SuperToast.show(aBaseBean.getTips(), mContext);
						}
					}
				} catch (Exception ea) {
					// A parse error is only logged and shows no toast.
					ea.printStackTrace();
				}
	
			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// A network failure always shows the same fixed toast and never calls the
				// listener.
				SuperToast.show("签到失败", mContext);
	
			}
		};
	}
	
	public interface SignRequstSuccessListener{
		public void onSignRequstSuccess();
	}

}
