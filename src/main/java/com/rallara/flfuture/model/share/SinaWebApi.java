/*
 * Posts a status to Weibo through the web API using an OAuth token. With no bitmap it posts plain
 * text; otherwise it posts the text along with the uploaded image. setRequestListener has to be
 * called first, because without a listener sinaWebShare does nothing.
 */
package com.rallara.flfuture.model.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

/**
 * 
 * 分享到新浪网站
 */
public class SinaWebApi {
	
	private Context mContext;
	StatusesAPI mStatusesAPI;
	private RequestListener mRequestListener;
	
	public SinaWebApi(Context mContext) {
		this.mContext = mContext;
	}
	
	public void setRequestListener(RequestListener mRequestListener) {
		this.mRequestListener = mRequestListener;
	}

	/**
	 * Builds a new StatusesAPI from the given token on each call, and results come back only
	 * through the listener.
	 */
	public void sinaWebShare(Oauth2AccessToken mToken, String text, Bitmap mBitmap) {
		if (mRequestListener!=null) {
			mStatusesAPI = new StatusesAPI(mToken);
			if (mBitmap==null) {
				mStatusesAPI.update(text, null, null, mRequestListener);		
			}else {
				mStatusesAPI.upload(text, mBitmap, null, null, mRequestListener);
			}
		}
	}
	
}
