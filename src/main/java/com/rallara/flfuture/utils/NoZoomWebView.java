/*
 * A WebView with zoom and both scrollbars turned off, plus a helper that wraps an image url in a
 * black HTML page for showing it alone.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 不可缩放的WebView，用来播放gif图片
 */
public class NoZoomWebView extends WebView {

	public NoZoomWebView(Context context) {
		super(context);
		// Both constructors run init, so the view has the same settings whether it is made in code
		// or from XML.
		init();
	}

	public NoZoomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setSupportZoom(false);
		getSettings().setBuiltInZoomControls(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * A page that shows only the image at url, as wide as the view and centred vertically.
	 */
	public String getLoadGifUrl(String url) {
		// This only builds HTML text and loads nothing; the full-size table's middle-aligned cell
		// is what centres the image vertically.
		return "<html><body style=\"margin:0;padding:0;background:#000000;\">"
				+ "<table style=\"width:100%;height:100%;border-collapse:collapse;\"><tr><td style=\"padding:0;vertical-align:middle;\">"
				+ "<img src=\"" + url + "\" style=\"width:100%;\"/>"
				+ "</td></tr></table></body></html>";
	}
}
