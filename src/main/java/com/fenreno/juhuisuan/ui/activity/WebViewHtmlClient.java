/*
 * WebView client for WebViewHtmlActivity that keeps the default URL and page-start handling and
 * gives the error and page-finished callbacks empty bodies, so load errors and finished pages
 * trigger no extra work here.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewHtmlClient extends WebViewClient {
    final WebViewHtmlActivity activity;

    WebViewHtmlClient(WebViewHtmlActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default return value lets this WebView load the link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
