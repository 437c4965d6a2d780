/*
 * Shows a web page with JavaScript enabled in a dialog. setData supplies both the URL and the
 * listener. Closing with the button reports OnCancel; any navigation the page starts cancels the
 * dialog and reports OnConfirm.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.rallara.flfuture.R;
import com.rallara.flfuture.manager.PopupListener;

public class URLPopup extends Dialog {
	private View		mView;
	private Button		mCloseButton;
	private WebView		mWebView;
	private PopupListener	mListener;
	
	@SuppressLint("SetJavaScriptEnabled")
	public URLPopup(Context context) {
		super(context, R.style.giftDialog);
		mView = LayoutInflater.from(context).inflate(R.layout.urlpopup, null);
		setContentView(mView);
		mCloseButton = (Button)mView.findViewById(R.id.urlpopup_closebutton);
		mCloseButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the listener is told.
				cancel();
				if(mListener != null) {
					mListener.OnCancel();
				}
			}
		});
		mWebView = (WebView)mView.findViewById(R.id.urlpopup_webview);
		// Every navigation counts as a confirm; returning false still lets the WebView load the
		// URL.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				cancel();
				if(mListener != null) {
					mListener.OnConfirm();
				}
				return false;
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
	}
	
	public void setData(String url,PopupListener listener) {
		// Replaces any earlier listener; the close and navigation callbacks read this field when
		// they run.
		mListener = listener;
		mWebView.loadUrl(url);
	}
}
