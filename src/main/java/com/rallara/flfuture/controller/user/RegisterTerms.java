/*
 * Shows the page at the intent's "url" extra in a full-screen WebView. A plain WebViewClient keeps
 * link navigation inside this view rather than handing it to a browser.
 */
package com.rallara.flfuture.controller.user;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 注册协议: 显示 extra "url" 的网页
 */
public class RegisterTerms extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
