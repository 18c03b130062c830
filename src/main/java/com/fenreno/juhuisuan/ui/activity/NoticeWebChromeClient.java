/*
 * Mirrors the web view's load progress on activity.progressBar. At 100 the bar is hidden; any
 * lower value makes it visible again if it was hidden and sets its progress, so 40 shows the bar
 * at 40. The superclass is still called afterwards.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 处理webview进度
 */
class NoticeWebChromeClient extends WebChromeClient {
    final JPushNoticeShowActivity activity;
	
	NoticeWebChromeClient(JPushNoticeShowActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
     }
}
