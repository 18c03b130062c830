/*
 * Chrome client for WebViewLinkActivity that drives the activity's progress bar from page-load
 * progress: it hides the bar at 100, and below 100 it shows the bar and updates it.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewLinkChromeClient extends WebChromeClient {
    final WebViewLinkActivity activity;

    WebViewLinkChromeClient(WebViewLinkActivity act) {
        this.activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // 网页加载完毕，隐藏ProgressBar
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // The bar becomes visible again when a later load reports progress after it was
            // hidden, for example progress 10 after a finished page.
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
