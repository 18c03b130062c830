/*
 * Client for the notice screen's web view. It passes URL-loading decisions and page starts to the
 * default WebViewClient, and its page-finished and error callbacks have empty bodies, so neither
 * one changes any activity state.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通知页的WebView客户端
 */
class NoticeWebViewClient extends WebViewClient {
    final JPushNoticeShowActivity activity;
	
	NoticeWebViewClient(JPushNoticeShowActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default implementation returns false, so the web view loads the link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

}
