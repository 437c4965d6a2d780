/*
 * Handles the broadcast fired when a push notification is tapped. It records analytics events for
 * the message's openType, then sends the PendingIntent carried in the "intent" extra so the target
 * screen opens.
 */
package com.rallara.flfuture.model.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.ui.util.TextUtil;

public class PushClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		PushMessage message = (PushMessage) intent
				.getSerializableExtra("pushMessage");

		PendingIntent fowardIntent = null;
		// The instanceof check leaves fowardIntent null when the extra is missing or of another
		// type, and then nothing is forwarded.
		Parcelable forwardExtra = intent.getParcelableExtra("intent");
		if (forwardExtra instanceof PendingIntent) {
			fowardIntent = (PendingIntent) forwardExtra;
		}

		// Analytics run only for the click action with a non-null message. Each openType matches
		// at most one of the four blocks below, so an unknown openType logs only the general
		// event.
		if ("com.rallara.flfuture.push.click".equals(action)) {

			if (message != null) {
				TalkingDataConstants.setTalkingData(context, "\u63a8\u9001",
						"pushId:");
				if (!TextUtil.isEmpty(message.openType)
						&& message.openType.equals("openApp")) {
					TalkingDataConstants.setTalkingData(
							context,
							"\u70b9\u51fbpush",
							"\u70b9\u51fbpush\u6253\u5f00\u5e94\u7528");
				}

				if (!TextUtil.isEmpty(message.openType)
						&& message.openType.equals("openGame")) {
					TalkingDataConstants.setTalkingData(
							context,
							"\u70b9\u51fbpush",
							"\u70b9\u51fbpush\u6253\u5f00\u6e38\u620f");
				}

				if (!TextUtil.isEmpty(message.openType)
						&& message.openType.equals("openWebview")) {
					TalkingDataConstants.setTalkingData(context,
							"\u70b9\u51fbpush",
							"\u70b9\u51fbpush\u8fdb\u5165\u7f51\u9875");
				}

				if (!TextUtil.isEmpty(message.openType)
						&& message.openType.equals("openTiezi")) {
					TalkingDataConstants.setTalkingData(context,
							"\u70b9\u51fbpush",
							"\u70b9\u51fbpush\u8fdb\u5165\u5e16\u5b50");
				}
			}
		}

		// Forwarding does not depend on the action check, so any intent reaching this receiver
		// with a PendingIntent extra is sent on. A cancelled PendingIntent is only printed.
		if (fowardIntent != null) {
			try {
				fowardIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
	}
}
