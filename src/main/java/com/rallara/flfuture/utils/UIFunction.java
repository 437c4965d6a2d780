/*
 * Reads screen size and density from the context's display metrics, and converts pixels to dip.
 */
package com.rallara.flfuture.utils;

import android.content.Context;

/**
 * 屏幕尺寸和密度
 */
public class UIFunction {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Display density: pixels per dip.
	 */
	public static float getScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float px2dip(Context context, float pxValue) {
		// Divides by the density without rounding: 300 px at density 2.0 gives 150 dip, and at 1.5
		// gives 200.
		return pxValue / getScale(context);
	}
}
