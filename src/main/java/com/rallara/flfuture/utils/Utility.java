package com.rallara.flfuture.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.rallara.flfuture.app.FutureApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.standard.kit.graphic.BitmapScale;
import com.standard.kit.graphic.BitmapUtils;

public class Utility {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param dipValue 要转化的DP值
	 * @return 转化结果值 int
	 */
	public static int dip2px(int dipValue) {
		float reSize = FutureApp.getInstance().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive input, e.g. 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5px. Negative input truncates toward zero instead: -3dp
		// gives -4.
		return (int) ((dipValue * reSize) + 0.5);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * 
	 * @param pxValue 要转化的px值
	 * @return 转化结果值 int
	 */

	public static int px2dip(int pxValue) {
		float reSize = FutureApp.getInstance().getResources()
				.getDisplayMetrics().density;
		// Same rounding in the other direction, e.g. 5px at density 1.5 gives 3.33 + 0.5 = 3.83,
		// cast to 3dp.
		return (int) ((pxValue / reSize) + 0.5);
	}

	/**
	 * 从sp 转像素
	 * 
	 * @param spValue
	 * @return
	 */
	public static float sp2px(int spValue) {
		// COMPLEX_UNIT_SP applies the user's font scale as well as screen density, and the result
		// stays an unrounded float.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
				FutureApp.getInstance().getResources().getDisplayMetrics());
	}

	/**
	 * 计算图片最大宽度，查询结果不被使用，固定返回2048
	 * 
	 * @return
	 */
	public static int getBitmapMaxWidthAndMaxHeight() {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		// A zero result triggers exactly one more query.
		if (maxTextureSize[0] == 0) {
			GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		}
		// The value returned is always 2048, whatever the query reported.
		return 2048;
	}

	/**
	 * 计算（max) 宽高imageView能读取的最大宽度或者高度
	 * 
	 * @param heightOrWidth
	 *            设置ImageView 的某一个固定宽或高
	 * @return
	 */
	public static int getMaxLeftWidthOrHeightImageViewCanRead(int heightOrWidth) {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		// Without a current GL context the query leaves 0; the limit then is the 2048 that
		// getBitmapMaxWidthAndMaxHeight gives.
		if (maxTextureSize[0] == 0) {
			maxTextureSize[0] = 2048;
		}
		// Squaring the texture limit gives the maximum pixel area. Dividing that area by one fixed
		// side gives the longest allowed other side, e.g. 4096 * 4096 / 1080 = 15534. The square
		// fits an int only for limits up to 46340. A heightOrWidth of 0 throws
		// ArithmeticException.
		int maxArea = maxTextureSize[0] * maxTextureSize[0];
		return maxArea / heightOrWidth;
	}

	/**
	 * 
	 * @param width
	 *            要显示的宽度
	 * @param fromPath
	 *            显示的来源
	 * @param height
	 *            要显示的高度
	 */
	public static void setScaledData(final ImageView imageView,
			final String imageUrl, final String fromPath, final int width,
			final int height) {
		Bitmap bitmap = null;
		try {
			// The file is decoded at full size. If the path can't be decoded, or memory runs out,
			// bitmap stays null and the image is loaded from imageUrl instead.
			bitmap = BitmapFactory.decodeFile(fromPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}

		if (bitmap == null) {
			setImageData(imageView, imageUrl, width, height);

		} else {
			imageView
					.setImageBitmap(BitmapScale.createScaledBitmap(bitmap,
							width, height, BitmapScale.ScalingLogic.CROP));
			// The full-size source is recycled only after the cropped copy has been made from it
			// and set on the view.
			BitmapUtils.recycleBitmap(bitmap);
		}
	}

	public static void setImageData(final ImageView imageView,
			final String imageUrl, final int width, final int height) {
		setImageData(imageView, imageUrl, width, height, null);
	}

	public static void setImageData(final ImageView imageView,
			final String imageUrl, final int width, final int height,
			DisplayImageOptions options) {
		// When options is null, ImageLoader falls back to its default display options.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// On success, whatever the loader displayed is replaced with a copy
						// cropped to width x height. On failure the view is left as the loader set
						// it.
						imageView.setImageBitmap(BitmapScale
								.createScaledBitmap(loadedImage, width, height,
										BitmapScale.ScalingLogic.CROP));
					}
				});
	}
}
