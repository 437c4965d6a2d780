/*
 * Persists the show-guide flag as the boolean is_show_guide under the guide_info name through
 * PreferencesUtil; each call builds a new PreferencesUtil over that same name, so both methods
 * share one value.
 */
package com.rallara.flfuture.controller.guide;

import android.content.Context;

import com.rallara.flfuture.utils.PreferencesUtil;

/**
 * 存储并读取是否显示游戏引导
 */
public class GuidePreferences {
	public static boolean isShowGuide(Context mContext) {
		PreferencesUtil mPreferencesUtil = new PreferencesUtil(mContext,
				"guide_info");
		return mPreferencesUtil.getBooleanDefaultFalse("is_show_guide");
	}

	public static void setIsShowGuide(Context mContext, boolean isShowGuide) {
		PreferencesUtil mPreferencesUtil = new PreferencesUtil(mContext,
				"guide_info");
		mPreferencesUtil.putBoolean("is_show_guide", isShowGuide);
	}
}
