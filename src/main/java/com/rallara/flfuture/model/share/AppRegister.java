/*
 * On each broadcast it receives, this creates a new WeChat API instance and registers the app with
 * it. The intent's contents are not read.
 */
package com.rallara.flfuture.model.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 
 * wechat 广播接收器
 */
public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		
	}
}
