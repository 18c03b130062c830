/*
 * Click handler that finishes WebViewHtmlActivity for any view it is set on, without checking
 * which view was clicked.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class WebViewHtmlCloseListener implements View.OnClickListener {
    final WebViewHtmlActivity activity;

    WebViewHtmlCloseListener(WebViewHtmlActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
