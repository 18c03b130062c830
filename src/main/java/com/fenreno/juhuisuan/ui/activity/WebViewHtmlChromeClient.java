/*
 * Chrome client for WebViewHtmlActivity that mirrors page-load progress on the activity's progress
 * bar: below 100 the bar is shown and follows the value, and at 100 it is hidden.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewHtmlChromeClient extends WebChromeClient {
    final WebViewHtmlActivity activity;

    WebViewHtmlChromeClient(WebViewHtmlActivity act) {
        this.activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // 网页加载完毕，隐藏ProgressBar
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            // A new load after a finished one makes the bar visible again; for example, progress
            // 30 after the bar was hidden shows it at 30.
            if (activity.progressBar.getVisibility() == View.GONE)
                this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
