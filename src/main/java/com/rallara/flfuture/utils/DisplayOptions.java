/*
 * Builds Universal Image Loader options from one shared builder, either plain or with a
 * rounded-corner displayer, so both kinds share the placeholder and cache settings.
 */
package com.rallara.flfuture.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载选项：defaultRes 在加载中、地址为空和加载失败时显示（0 表示不显示），图片缓存到内存和磁盘
 */
public class DisplayOptions {

	public static DisplayImageOptions getDefaultDisplayOptions(int defaultRes) {
		return getBuilder(defaultRes).build();
	}

	/**
	 * Same as the default options, with corners rounded by radius pixels.
	 */
	public static DisplayImageOptions getRoundedDisplayOptions(int defaultRes, int radius) {
		return getBuilder(defaultRes).displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	private static DisplayImageOptions.Builder getBuilder(int defaultRes) {
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory but
		// dropping alpha, so transparent images lose their transparency.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
