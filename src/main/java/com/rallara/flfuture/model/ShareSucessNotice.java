/*
 * Builds the share-success URL from the uuid and id, sends it as a GET with the Basic
 * authorization headers from NetHelper, and ignores whatever comes back.
 */
package com.rallara.flfuture.model;

import android.content.Context;

import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 分享成功通知：告诉服务器某个活动已被分享
 */
public class ShareSucessNotice {

	/**
	 * Fire and forget: neither the answer nor a failure changes anything in the app.
	 */
	public static void noticeShareSucess(Context aContext, String id, String uuid) {
		// The client is a local, created anew for each notice.
		AsyncHttpClient mClient = new AsyncHttpClient();
		// The uuid goes first to the URL helper and the id second, the reverse of this method's
		// parameter order; the null means no request parameters are sent.
		mClient.get(aContext, UrlHandler.getShareSuccessBackURL(uuid, id), NetHelper.getRequestHeaders(), null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
					}
				});
	}
}
