/*
 * Shows a status-bar notification for a parsed push message and routes the tap on it.
 * showPushNotice asks getPushNotifyIntent for the screen that the message's openType points to; if
 * there is no target, nothing is shown. The target is wrapped in a PendingIntent and stored in
 * mPendingIntent. It is then carried inside a broadcast with the action
 * "com.rallara.flfuture.push.click", which PushClickReceiver handles before sending the wrapped
 * intent on. One shared instance holds the context and the NotificationManager.
 */
package com.rallara.flfuture.model.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rallara.flfuture.R;
import com.rallara.flfuture.WelcomeeActivity;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.utils.SoftUtil;
import com.fl.gamehelper.ui.util.TextUtil;

/**
 * 推送消息状态栏显示工具类;
 * 
 * 
 */
public class NotificationUtil {

	/**
	 * Every push notification is posted under this one id, so a new push replaces the one still
	 * shown.
	 */
	public final static int NOTIFICATION_ID_PUSH = 1;

	private NotificationManager mNotifyManager;
	private PendingIntent mPendingIntent;
	private Context mContext;
	/**
	 * Created on the first call to getNotificationUtils. The context passed on that call is kept,
	 * and contexts passed on later calls are ignored.
	 */
	private static NotificationUtil mNotificationUtil;

	public static NotificationUtil getNotificationUtils(Context context) {
		if (mNotificationUtil == null) {
			mNotificationUtil = new NotificationUtil(context);
		}
		return mNotificationUtil;

	}

	private NotificationUtil(Context context) {
		mContext = context;
		mNotifyManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showPushNotice(PushMessage message) {
		// A null intent means the openType is unknown or its conditions failed, and then no
		// notification is posted.
		Intent intent = getPushNotifyIntent(message);
		if (intent != null) {
			// Adding the flag here gives every target NEW_TASK. That includes openGame's fallback
			// intent to OutLinkThreadAct, which is built without it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// mPendingIntent must be set before getNotification is called, because getNotification
			// passes it to setLatestEventInfo. With request code 0 and FLAG_UPDATE_CURRENT, a
			// later push reuses the same PendingIntent and overwrites its extras.
			mPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification;
			if (!TextUtil.isEmpty(message.sound)
					&& message.sound.equals("1")) {
				notification = getNotification(
						mContext.getString(R.string.app_name), message.title, 0,
						false);
			} else {
				notification = getNotification(
						mContext.getString(R.string.app_name), message.title, 0,
						false);
			}

			// The custom layout replaces the standard view that setLatestEventInfo set up.
			notification.contentView = NotifyView.getPushRemoteViews(mContext,
					message);
			Intent mIntent = new Intent("com.rallara.flfuture.push.click");
			mIntent.putExtra("intent", mPendingIntent);
			mIntent.putExtra("pushMessage", message);
			// A tap fires this broadcast, not the target. PushClickReceiver logs the message's
			// openType and then sends the PendingIntent it finds in the "intent" extra.
			notification.contentIntent = PendingIntent.getBroadcast(mContext,
					0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotifyManager.notify(NOTIFICATION_ID_PUSH, notification);
		}
	}

	/**
	 * The number argument is stored as the notification count, and every caller here passes 0. The
	 * logo is always ic_launcher.
	 */
	private Notification getNotification(String title, String content,
			int number, boolean isVoice) {
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;// 要显示的logo图标
		notification.tickerText = content; // 设置状态栏上显示的信息
		if (isVoice) {
			notification.defaults = Notification.DEFAULT_SOUND; // 使用默认提示音
		}

		notification.setLatestEventInfo(mContext, title, content,
				mPendingIntent); // 设置下拉状态栏时的标题与内容
		// Assigning flags replaces any earlier bits, leaving only FLAG_AUTO_CANCEL.
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除
		notification.number = number; // 显示的通知的个数
		return notification;
	}

	/**
	 * 获取推送通知栏Intent;
	 * 
	 * @return
	 */
	private Intent getPushNotifyIntent(PushMessage message) {

		// Maps openType to a target. "openApp" gives the welcome screen only when
		// Config.getMainAlive returns "0". "openGame" defers to openGame. "openWebview" opens
		// OutLinkThreadAct with webviewUrl. "openTiezi" opens ThreadDetailAct only if canToPush
		// allows it. Any other value, or a failed check, returns null.
		Intent intent = null;
		if (!TextUtil.isEmpty(message.openType)
				&& message.openType.equals("openApp")) {
			if (!TextUtil.isEmpty(Config.getMainAlive(mContext))
					&& Config.getMainAlive(mContext).equals("0")) {
				intent = new Intent(mContext, WelcomeeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if (!TextUtil.isEmpty(message.openType)
				&& message.openType.equals("openGame")) {
			intent = openGame(message.gamePackageName, message.gameUrl);
		} else if (!TextUtil.isEmpty(message.openType)
				&& message.openType.equals("openWebview")) {
			try {
				intent = new Intent(mContext, OutLinkThreadAct.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url", message.webviewUrl);
			} catch (Exception e) {
				intent = null;
			}
		} else if (!TextUtil.isEmpty(message.openType)
				&& message.openType.equals("openTiezi")) {
			// canToPush checks four fixed tieziType values. Each is paired with a per-game setting
			// whose key is gameId followed by a resource string. It refuses when the message's
			// type matches a value whose setting is "-1", or when the setting for gameId plus
			// push_switch is "-1". For example, tieziType equal to the second value, with the
			// setting for gameId plus push_setting_kaifu at "-1", returns false, so no
			// notification appears.
			if (canToPush(message)) {
				intent = new Intent(mContext, ThreadDetailAct.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("messageItem", getMessageItem(message));
				intent.putExtra("position", 0);
			}
		}
		return intent;
	}

	/**
	 * 打开游戏;
	 * 
	 * @param packageName
	 * @return
	 */
	private Intent openGame(String packageName, String url) {

		// For an installed game, experience is added first and then the launch intent is fetched.
		// The experience is therefore added even when the package has no launch intent; in that
		// case a toast is shown and null is returned. A game that is not installed opens gameUrl
		// in OutLinkThreadAct.
		Intent aIntent = null;
		if (SoftUtil.isPackageInstalled(mContext, packageName)) {
			AddExpHelper.addExp(mContext, AddExpHelper.openGameType_exp);
			aIntent = mContext.getPackageManager().getLaunchIntentForPackage(
					packageName);
			if (aIntent != null) {
				aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return aIntent;
			} else {
				SuperToast.show(mContext
						.getString(R.string.game_soft_startup_not), mContext);
			}
		} else {
			try {
				aIntent = new Intent(mContext, OutLinkThreadAct.class);
				aIntent.putExtra("url", url);
				return aIntent;
			} catch (Exception e) {
				
			}

	}
		return null;
	}

	/**
	 * 判断是否可以打开帖子推送;
	 * 
	 * @param message
	 * @return
	 */
	private boolean canToPush(PushMessage message) {
		// 帖子类型为某类通知且游戏设置中该类通知已关闭(-1)时不打开
		// 该游戏的推送开关已关闭(-1)时不打开

		return (TextUtil.isEmpty(message.tieziType)
				|| !message.tieziType.equals("\u6d3b\u52a8\u901a\u77e5") || !Config
				.getGameSetting(
						mContext,
						message.gameId
								+ mContext.getString(R.string.push_setting_huodong))
				.equals("-1"))

				&& (TextUtil.isEmpty(message.tieziType)
						|| !message.tieziType.equals("\u5f00\u670d\u901a\u77e5") || !Config
						.getGameSetting(
								mContext,
								message.gameId
										+ mContext
												.getString(R.string.push_setting_kaifu))
						.equals("-1"))
				&& (TextUtil.isEmpty(message.tieziType)
						|| !message.tieziType.equals("\u793c\u5305\u901a\u77e5") || !Config
						.getGameSetting(
								mContext,
								message.gameId
										+ mContext
												.getString(R.string.push_setting_libao))
						.equals("-1"))

				&& (TextUtil.isEmpty(message.tieziType)
						|| !message.tieziType.equals("\u798f\u5229\u901a\u77e5") || !Config
						.getGameSetting(
								mContext,
								message.gameId
										+ mContext
												.getString(R.string.push_setting_fuli))
						.equals("-1")) && !Config.getGameSetting(
				mContext, message.gameId+ mContext
						.getString(R.string.push_switch)).equals("-1");
	}

	/**
	 * 打开帖子详情的消息;
	 * 
	 * @return
	 */
	private MessageItem getMessageItem(PushMessage message) {

		// Only fid, tid, pid and platName come from the message. replyCnt and from are fixed
		// strings, the same for every push.
		MessageItem aMessageItem = new MessageItem();
		aMessageItem.fid = message.fid;
		aMessageItem.tid = message.tid;
		aMessageItem.pid = message.pid;
		aMessageItem.replyCnt = "0";
		aMessageItem.from = "3";
		aMessageItem.forumPlateName = message.platName;
		return aMessageItem;
	}

	public void clearAllNotify() {
		if (mNotifyManager != null) {
			// Cancels every notification this app has posted, not only the push notice.
			mNotifyManager.cancelAll();
		}
	}

	public void clearNotify(int id) {
		if (mNotifyManager != null) {
			// Passing NOTIFICATION_ID_PUSH removes the current push notice.
			mNotifyManager.cancel(id);
		}
	}

}
