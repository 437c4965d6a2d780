package com.rallara.gameplatform;

import android.content.Context;

/**
 * 平台界面的屏幕朝向：横屏游戏的平台界面横屏显示，否则竖屏
 */
public class ScreenManager {

	private static boolean isScreenLand = false;

	/**
	 * Records the orientation for the platform's own screens; the calling screen is not turned.
	 */
	public static void flSetScreenOrientation(Context context, boolean isLand) {
		isScreenLand = isLand;
	}

	/**
	 * True when the platform screens should be shown in landscape.
	 */
	public static boolean isScreenLand() {
		return isScreenLand;
	}
}
