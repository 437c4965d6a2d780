/*
 * Shows URL popups through a lazily created shared instance; each showURLPopup call builds a new
 * popup, hands it the URL and listener, then displays it.
 */
package com.rallara.flfuture.manager;

import android.content.Context;

import com.rallara.flfuture.libs.ui.widget.view.URLPopup;

/**
 * 
 * Popwindow处理
 */
public class PopupManager {

	private static PopupManager popupManager;

	public static PopupManager initialize() {

		if (popupManager == null) {
			popupManager = new PopupManager();
		}

		return popupManager;
	}

	/** 显示URL弹框 */
	public void showURLPopup(Context context, String urlString, PopupListener mListener) {
		URLPopup mURLPopup = new URLPopup(context);
		mURLPopup.setData(urlString, mListener);
		mURLPopup.show();
	}
}
