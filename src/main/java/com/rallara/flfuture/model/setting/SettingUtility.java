/*
 * Static accessors for app preferences, each reading or writing one key through SettingHelper
 * against the application context returned by FutureApp. Three of the getters are one-shot flags:
 * firstStart, isFollowingOrFanListFirstShow and isClickToTopTipFirstShow return the stored value,
 * which defaults to true, and then store false. As a result, only their first call returns true.
 */
package com.rallara.flfuture.model.setting;

import android.content.Context;

import com.rallara.flfuture.app.FutureApp;

/**
 *
 * 自定义设置
 *
 */
public class SettingUtility {

	private static final String BLACK_MAGIC = "black_magic";
	private static final String FIRSTSTART = "firststart";
	private static final String CLICK_TO_TOP_TIP = "click_to_top_tip";

	private SettingUtility() {
	}

	/**
	 * Stored under the plain key "id". The getter returns an empty string until this has been
	 * called.
	 */
	public static void setDefaultAccountId(String id) {
		SettingHelper.setEditor(getContext(), "id", id);
	}

	public static String getDefaultAccountId() {
		return SettingHelper.getSharedPreferences(getContext(),
				"id", "");
	}

	private static Context getContext() {
		return FutureApp.getInstance();
	}

	/**
	 * Writes false only when the read returned true, so the first call returns true and later
	 * calls return false.
	 */
	public static boolean firstStart() {
		boolean value = SettingHelper.getSharedPreferences(getContext(),
				FIRSTSTART, true);
		if (value)
			SettingHelper.setEditor(getContext(), FIRSTSTART, false);
		return value;
	}

	/**
	 * 保存默认的键盘高度
	 */
	public static void setDefaultSoftKeyBoardHeight(int height) {
		SettingHelper.setEditor(getContext(), "default_softkeyboard_height",
				height);
	}
	
	/**
	 * 获取软盘盘默认高度，没有则使用400作为默认高度
	 */
	public static int getDefaultSoftKeyBoardHeight() {
		return SettingHelper.getSharedPreferences(getContext(),
				"default_softkeyboard_height", 400);
	}
	
	public static boolean isBlackMagicEnabled() {
		return SettingHelper
				.getSharedPreferences(getContext(), BLACK_MAGIC, false);
	}
	
	/**
	 * There is no way here to store false, so once enabled the flag stays on as far as this class
	 * goes.
	 */
	public static void setBlackMagicEnabled() {
		SettingHelper.setEditor(getContext(), BLACK_MAGIC, true);
	}
	
	/**
	 * 用于“我的关注”、“我的粉丝”列表引导层显示（仅第一次打开“我的关注”或“我的粉丝”列表显示）
	 */
	public static boolean isFollowingOrFanListFirstShow() {
		// The read must come before the write below. Otherwise this would always return false.
		boolean isFirst = SettingHelper
				.getSharedPreferences(getContext(), "is_following_or_fan_list_first_show", true);
		// Unlike firstStart, this writes false on every call, even when the value is already
		// false.
		SettingHelper.setEditor(getContext(), "is_following_or_fan_list_first_show", false);
		return isFirst;
	}
	
	public static boolean isClickToTopTipFirstShow(){
		boolean isFirst = SettingHelper.getSharedPreferences(getContext(), CLICK_TO_TOP_TIP, true);
		SettingHelper.setEditor(getContext(), CLICK_TO_TOP_TIP, false);
		return isFirst;
	}
}
