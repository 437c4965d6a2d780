/*
 * Handles Tencent XG push callbacks. When a text message arrives, or a notification is clicked,
 * the content string is parsed by PushMsgParser into a PushMessage and passed to dealPushBean.
 * That method loads any picture on a new thread and then has NotificationUtil show a notice. A
 * successful registration stores the device token through Config, and a missing token is reported
 * to TalkingData. Unregister and tag results are only logged, while shown notifications produce a
 * toast.
 */
package com.rallara.flfuture.model.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.json.RegistUserTokenRequest;
import com.rallara.flfuture.model.json.RegistUserTokenResponse;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.image.LocalImageLoader;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;
import com.standard.kit.text.TextUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 
 * 继承XGPushBaseReceiver并且重写相关方法就能接受到来自xg的各种事件，一般来说需要重写的就是onRegisterResult和onTextMessage
 * 当然其他的回调也可能有用
 * 
 * 
 */
public class XGMessageReceiver extends XGPushBaseReceiver {
	/**
	 * Tag used by every Log.d call in this receiver.
	 */
	public static final String LogTag = "TPushReceiver";

	/**
	 * Short toast on the context the callback passes in.
	 */
	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		// Each callback returns early on a null context or result, so show and Config are never
		// given null.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		String notifactionShowedRlt = "您有1条新消息, " + "通知被展示 " + "， "
				+ notifiShowedRlt.toString();
		show(context, notifactionShowedRlt);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other code is added to the logged text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 1L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}

		// The toast appears for both action types. The content is then parsed and handed to
		// dealPushBean in the same way as in onTextMessage, and an empty or null content skips
		// this step.
		show(context, "广播接收到通知被点击:" + message.toString());
		String content = message.getContent();
		if (content != null && content.length()!=0) {
			PushMessage pushMessage = new PushMsgParser(content.getBytes())
					.doParser();
			dealPushBean(pushMessage, context);

		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		// The token is saved whenever it is non-empty, even if errorCode is not 0, and the log
		// line is written only in that case. A null or empty token instead sends a TalkingData
		// event and leaves the stored token unchanged.
		if (message.getToken() != null && message.getToken().length() > 0) {
			Config.savePushToken(context, message.getToken());
			Log.d(LogTag, text);
		} else {
			TalkingDataConstants.setTalkingData(context, "推送",
					"getToken(): NULL");
		}

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String content = message.getContent();
		// Content is turned into bytes with the platform default charset before parsing; a null or
		// empty string is ignored.
		if (content != null && content.length() != 0) {
			PushMessage pushMessage = new PushMsgParser(content.getBytes())
					.doParser();
			// The pushid is recorded only when parsing returned a message. dealPushBean is called
			// regardless and returns by itself on null.
			if (pushMessage != null) {
				TalkingDataConstants.setTalkingData(context, "推送", "pushId:"
						+ pushMessage.pushid);
			}
			TalkingDataConstants.setTalkingData(context, "推送", "pushId:");
			dealPushBean(pushMessage, context);

		}
	}

	/**
	 * Sends the token in a RegistUserTokenRequest to UrlDef.GMAE_TEST_URL. All three callbacks are
	 * empty, so results and errors are discarded.
	 */
	private void registUserToken(Context aContext, String token) {

		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {

			}

			@Override
			public void onError(ResponseErrorInfo errorInfo) {

			}

			@Override
			public void onProtocolError(ResponseData data) {

			}
		}, aContext);
		// The request and the response share one DataCollection built from the same context.
		DataCollection mDataCollection = new DataCollection(aContext);
		RegistUserTokenRequest mRegistUserTokenRequest = new RegistUserTokenRequest(
				mDataCollection);

		mRegistUserTokenRequest.token = token;

		mRegistUserTokenRequest.setmUrl(UrlDef.GMAE_TEST_URL);
		mDataEngine.setmRequest(mRegistUserTokenRequest);

		RegistUserTokenResponse mRegistUserTokenResponse = new RegistUserTokenResponse(
				mDataCollection);

		mDataEngine.setmResponse(mRegistUserTokenResponse);
		mDataEngine.connection();

	}

	private void dealPushBean(final PushMessage aPushMessage,
			final Context aContext) {
		// A failed parse arrives here as null and produces no notification.
		if (aPushMessage == null) {
			return;
		}
		// Image download and notification run off the receiver thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The picture is fetched only when picUrl is non-empty. It is stored under
				// Config.IMAGE_PATH before showPushNotice runs on the same thread.
				if (!TextUtil.isEmpty(aPushMessage.picUrl)) {
					LocalImageLoader.loadImageFromUrl(aContext,
							Config.IMAGE_PATH, aPushMessage.picUrl);
				}
				NotificationUtil.getNotificationUtils(aContext)
						.showPushNotice(aPushMessage);
			}
		}).start();

	}

}
