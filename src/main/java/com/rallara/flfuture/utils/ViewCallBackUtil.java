/*
 * A single shared instance relays doLayoutScroll heights to at most one registered
 * OnPullDownListener. Registering replaces any earlier listener, and calls made with none set are
 * dropped.
 */
package com.rallara.flfuture.utils;

public class ViewCallBackUtil {
	public static ViewCallBackUtil instatnce = new ViewCallBackUtil();

	private OnPullDownListener pullDownListener;

	private ViewCallBackUtil() {
	}

	public void setOnPullDownListener(OnPullDownListener pullDownListener) {
		this.pullDownListener = pullDownListener;
	}

	public void doLayoutScroll(float height) {
		if(pullDownListener != null) {
			pullDownListener.doLayoutScroll(height);
		}
	}

	public interface OnPullDownListener {
		void doLayoutScroll(float height);
	}
}
