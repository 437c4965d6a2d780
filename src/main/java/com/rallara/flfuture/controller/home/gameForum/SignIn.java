/*
 * Sends a sign-in request for one forum and reports its progress to an optional
 * SignInOnClickListener. start issues a GET whose reply goes to a handler built by
 * getResponseHandler. That handler tells the listener when the request begins. Once the body is
 * parsed into a BaseBean, or the request fails, it calls signInSuccess or signInFailed. The text
 * view, image view and layout are never changed here; they are only handed back to the listener so
 * it can update them.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class SignIn {
	private Context mContext;
	private LinearLayout mLayout;
	private ImageView iv;
	private TextView tv;
	/**
	 * Each SignIn owns its own client, so requests from separate instances do not share it.
	 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private SignInOnClickListener mSignInOnClickListener;
	
	public SignIn(Context context,LinearLayout layout,ImageView iv,TextView tv,SignInOnClickListener listener){
		mContext = context;
		this.mLayout = layout;
		this.iv = iv;
		this.tv = tv;
		this.mSignInOnClickListener = listener;
		
	}
	/**
	 * The URL combines the stored user and forum ids with forumId; the shared request headers go
	 * with it and no request params are sent.
	 */
	public void start(String forumId){
		mAsyncHttpClient.get(mContext,UrlHandler.getSignInUrl(UserData.getUuid(mContext),UserData.getForumUuid(mContext),forumId),NetHelper.getRequestHeaders(), null,getResponseHandler());
	}
	
	/**
	 * A new handler is built for every request, and it reads the fields of this SignIn when its
	 * callbacks run.
	 */
	public ResponseHandlerInterface getResponseHandler(){
		return new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				// Runs before the response arrives, so the listener can mark the views as busy; a
				// null listener is skipped here and in every later callback.
				if(null!=mSignInOnClickListener){
					mSignInOnClickListener.signInOnclick(tv,iv);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// If decoding or parsing throws, the catch below ends it as a failed request, with
				// its toast and callback.
				try {
					BaseBean aBaseBean = new Gson().fromJson(new String(response, "utf-8"), BaseBean.class);
					// Gson yields null for an empty body, which is reported as a failed sign-in
					// with a generic toast.
					if(aBaseBean==null){
						SuperToast.show("签到异常",mContext);
						if(null!=mSignInOnClickListener){
							mSignInOnClickListener.signInFailed(tv,iv,mLayout);
						}					
					}else{
						// Both outcomes show the server's tips text; only the listener call
						// differs.
						if(aBaseBean.isSuccess()){
							SuperToast.show(aBaseBean.getTips(),mContext);
							if(null!=mSignInOnClickListener){
								mSignInOnClickListener.signInSuccess(tv,iv,mLayout);
							}						
						}else{
							SuperToast.show(aBaseBean.getTips(),mContext);
							if(null!=mSignInOnClickListener){
								mSignInOnClickListener.signInFailed(tv,iv,mLayout);
							}						
						}
					}
					
				} catch (Exception ea) {
					ea.printStackTrace();
					onFailure(statusCode, headers, response, ea);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
				SuperToast.show("签到失败",mContext);
				if(null!=mSignInOnClickListener){
					mSignInOnClickListener.signInFailed(tv,iv,mLayout);
				}			
			}
		};
	}
}
