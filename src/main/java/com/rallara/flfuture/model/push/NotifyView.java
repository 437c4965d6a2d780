/*
 * Builds the custom RemoteViews layout for a push notification. It sets the title and content
 * text, plus an icon that is shown only when the message's picture is already cached on the
 * device.
 */
package com.rallara.flfuture.model.push;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.Config;
import com.standard.kit.file.FileUtil;
import com.standard.kit.text.TextUtil;

public class NotifyView {

	/**
	 * 推送消息自定义通知栏布局;
	 * 
	 * @return
	 */
	public static RemoteViews getPushRemoteViews(Context mContext,
			PushMessage message) {

		RemoteViews aRemoteViews = new RemoteViews(mContext.getPackageName(),
				R.layout.fl_forum_push_layout);
		aRemoteViews.setImageViewResource(R.id.push_icon,
				R.drawable.wake_up_icon_04);
		aRemoteViews.setTextViewText(R.id.push_tit, message.title);
		aRemoteViews.setTextViewText(R.id.push_content, message.content);

		// The icon is hidden when picUrl is empty, or when no file exists at the path FileUtil
		// derives from Config.IMAGE_PATH and picUrl. Nothing is downloaded here, so a picture that
		// is not cached means no icon at all, not the wake_up_icon_04 default.
		if (TextUtil.isEmpty(message.picUrl)) {
			aRemoteViews.setViewVisibility(R.id.push_icon, View.GONE);
		} else {
			aRemoteViews.setViewVisibility(R.id.push_icon, View.VISIBLE);
			String pathName = FileUtil.getPhotoPath(Config.IMAGE_PATH,
					message.picUrl);
			if (FileUtil.isEixstsFile(pathName)) {
				aRemoteViews.setImageViewBitmap(R.id.push_icon,
						BitmapFactory.decodeFile(pathName));
			} else {
				aRemoteViews.setViewVisibility(R.id.push_icon, View.GONE);
			}

		}

		return aRemoteViews;
	}

}
