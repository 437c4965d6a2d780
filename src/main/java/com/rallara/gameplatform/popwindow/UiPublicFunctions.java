package com.rallara.gameplatform.popwindow;

import android.content.Context;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.rallara.gameplatform.ScreenManager;
import com.rallara.gameplatform.SDKInitializeManager;

/**
 * 平台公用功能：登录后的初始化和登录状态
 */
public class UiPublicFunctions {

	public static final int LOGIN_STATUS_NONE = 0;
	public static final int LOGIN_STATUS_ACCOUNT = 1;
	public static final int LOGIN_STATUS_THIRD = 2;

	/**
	 * Runs the SDK initialisation again for the new account, so a device that is not activated
	 * yet (no uid) is activated now.
	 */
	public void initializeAfterLogin(Context context, GameInfo gameInfo) {
		SDKInitializeManager.getInstance().initSDK(context, gameInfo, ScreenManager.isScreenLand());
	}

	/**
	 * 0 nobody logged in, 1 logged in with a platform account (source "0", or "5", which the
	 * register screen sends), 2 logged in with a third-party account (Weibo, QQ...).
	 */
	public static int getLoginStatus(Context context) {
		PropertiesInfo info = UserData.getPropertiesInfo(context);
		if (info.uuid.length() == 0) {
			return LOGIN_STATUS_NONE;
		}
		if (info.sourceid.length() == 0 || "0".equals(info.sourceid) || "5".equals(info.sourceid)) {
			return LOGIN_STATUS_ACCOUNT;
		}
		return LOGIN_STATUS_THIRD;
	}
}
