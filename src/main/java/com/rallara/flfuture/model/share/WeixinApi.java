/*
 * Sends ShareResourceInfo content to WeChat, either to the timeline or to a chat session. Each
 * public method stores a new IWXAPI in the shared api field, then builds and sends the request on
 * a ThreadPoolUtil worker. Each call therefore returns before the bitmaps are encoded and the
 * request is sent. Two methods send a webpage link with a cropped 75-pixel thumbnail, one sends
 * the icon itself as an image, and one sends an app-extend object whose extInfo packs fid, tid and
 * name.
 */
package com.rallara.flfuture.model.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.standard.kit.graphic.BitmapScale;
import com.standard.kit.thread.ThreadPoolUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinApi {
	
	private IWXAPI api;

	private Context mContext;

	/**
	 * Thumbnails are cropped to a 75 by 75 square before being turned into thumbData bytes.
	 */
	private int THUMB_SIZE = 75;

	public WeixinApi(Context context) {
		this.mContext = context;
	}

	/**
	 * 将信息分享到微信朋友圈
	 * 
	 * @param info 分享信息
	 */
	public void shareWebPageToFriendCycle(final ShareResourceInfo info) {
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		// The worker reads info's public fields when it runs, not when this method is called, so
		// changes made to info in between can reach the sent message.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = info.webpageUrl;

				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = info.name;
				msg.thumbData = getThumbBitmap(info.icon);
				msg.description = info.description;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction(info.shareType);
				req.message = msg;

				// 发送到朋友圈scene设置为：WXSceneTimeline
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}
		});

	}

	/**
	 * 分享攻略到微信朋友圈
	 */
	public void shareGuideToFriendCycle(final ShareResourceInfo info) {
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				WXImageObject imageObject = new WXImageObject(info.icon);
				imageObject.imageData = Util.bmpToByteArray(info.icon, true);

				WXMediaMessage msg = new WXMediaMessage(imageObject);  
				msg.mediaObject = imageObject;
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction id here is the fixed prefix "img" followed by the current time
				// in milliseconds.
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}
		});
	}

	/**
	 * 分享信息到微信聊天
	 */
	public void shareExtendObjectToWX(final ShareResourceInfo info) {
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				WXAppExtendObject appdata = new WXAppExtendObject();
				// extInfo is built as fid;tid;name. For example, fid "12", tid "345" and name "Hi"
				// give "12;345;Hi".
				StringBuffer typeString = new StringBuffer();
				typeString.append(info.fid);
				typeString.append(";");
				typeString.append(info.tid);
				typeString.append(";");
				typeString.append(info.name);
				appdata.extInfo = typeString.toString();// 这里扩展域作为标记
				appdata.fileData = "article".getBytes();
				appdata.filePath = "title";

				WXMediaMessage msg = new WXMediaMessage(appdata);  
				msg.title = info.name;
				msg.description = info.description;
				
				msg.thumbData = getThumbBitmap(info.icon);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// This path uses the fixed prefix "webpage" rather than info.shareType, even
				// though it sends an app-extend object.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}
		});
	}

	/**
	 * 分享单个信息到微信聊天
	 */
	public void shareWebPageToWX(final ShareResourceInfo info) {
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override 
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = info.webpageUrl;

				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = info.name;
				msg.description = info.description;
				msg.thumbData = getThumbBitmap(info.icon);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction(info.shareType);
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}
		});

	}

	/**
	 * Scales the bitmap to a THUMB_SIZE square with CROP logic, then passes the result to
	 * Util.bmpToByteArray to get the bytes.
	 */
	protected byte[] getThumbBitmap(Bitmap mBitmap) {
		return Util.bmpToByteArray(
				BitmapScale.createScaledBitmap(mBitmap, THUMB_SIZE, THUMB_SIZE, BitmapScale.ScalingLogic.CROP), true);
	}
	
	private String buildTransaction(final String type) {
		// A null type gives only the millisecond timestamp; otherwise the type is prefixed. For
		// example, type "thread" at time 123456 gives "thread123456".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
