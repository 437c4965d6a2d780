/*
 * Shares text and an image to the installed Weibo client through the SDK's IWeiboShareAPI.
 * shareClick checks the environment, and then sendMessage picks the request type from the client's
 * supported API level. At 10351 or above it sends a multi-message carrying both a text object and
 * an image object; below that it sends a single WeiboMessage. Only the two-argument constructor
 * calls registerApp.
 */
package com.rallara.flfuture.model.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallara.flfuture.app.FutureApp;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.exception.WeiboShareException;

/**
 * 
 *描述:新浪客户端分享接口
 */
public class SinaApi {

	private Context mContext;
	private IWeiboShareAPI mWeiboShareAPI;

	/**
	 * This constructor registers the app with the Weibo client. mContext is used only for the
	 * Toast in sendMessage, which falls back to the application when it is null.
	 */
	public SinaApi(Context mContext, IWeiboShareAPI mWeiboShareAPI) {
		this.mContext = mContext;
		this.mWeiboShareAPI = mWeiboShareAPI;
		initialize();
	}
	
	/**
	 * Does not call registerApp and leaves mContext null, so the unsupported-client Toast falls
	 * back to the application context.
	 */
	public SinaApi(IWeiboShareAPI mWeiboShareAPI) {
		this.mWeiboShareAPI = mWeiboShareAPI;
		
	}
	
	private void initialize() {
		mWeiboShareAPI.registerApp();
	}

	public boolean isInstalledWeibo() {
		return mWeiboShareAPI.isWeiboAppInstalled();
	}
	
	/**
	 * 将分享内容放置到微博客户端
	 * */
	public void shareClick(String message,Bitmap mBitmap){
		try {
			// Any WeiboShareException from the check or the send is only printed, so the share
			// then does nothing visible.
			if (mWeiboShareAPI.checkEnvironment(true)) {
				sendMessage(message,mBitmap);
			}
		} catch (WeiboShareException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息到微博
	 * */
	private void sendMessage(String message,Bitmap mBitmap){
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			// For example, a client reporting 10351 takes the multi-message path, and one
			// reporting 10350 takes the single-message path.
			if (supportApi >= 10351) {
				sendMultiMessage(message,mBitmap);
			} else {
				sendSingleMessage(message,mBitmap);
			}
		} else {
			Toast.makeText(
					mContext != null ? mContext : FutureApp.getInstance(),
					"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",  
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 以文字+图片的多条消息形式分享到微博
	 */
	private void sendMultiMessage(String message,Bitmap mBitmap) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj(message);
		weiboMessage.imageObject = getImageObj(mBitmap);

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(request); 
	}

	/**
	 * 以单条WeiboMessage的形式分享到微博，兼容支持版本较低的微博客户端
	 */
	private void sendSingleMessage(String message,Bitmap mBitmap) {
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getTextObj(message); // 分享文字 
		weiboMessage.mediaObject = getImageObj(mBitmap); // 分享图片
		
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		mWeiboShareAPI.sendRequest(request);
	}
	
	/**
	 * 获取TextObject 分享文字
	 */
	private TextObject getTextObj(String message){
		TextObject textObject = new TextObject();
		// An empty or null message leaves text unset rather than assigning it.
		if (!TextUtils.isEmpty(message)) {
			textObject.text = message;
		}
		return textObject;
	}
	
	/**
	 * 获取分享图片
	 */
	private ImageObject getImageObj(Bitmap mBitmap){
		ImageObject imageObject = new ImageObject();		
		// A null bitmap still produces an ImageObject, with no image set, and that object is
		// attached to the message.
		if (mBitmap!=null) {
			imageObject.setImageObject(mBitmap);			
		}
		return imageObject;
	}
	
}
