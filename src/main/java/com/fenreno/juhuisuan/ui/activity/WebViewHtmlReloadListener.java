/*
 * Click handler that reloads the activity's WebView only when the clicked view is funcButton;
 * clicks from any other view do nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class WebViewHtmlReloadListener implements View.OnClickListener {
    final WebViewHtmlActivity activity;

    WebViewHtmlReloadListener(WebViewHtmlActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.funcButton) {
            this.activity.webView.reload();
        }
    }
}
