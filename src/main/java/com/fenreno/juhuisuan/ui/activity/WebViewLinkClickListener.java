/*
 * Single click handler for the link WebView screen that tells views apart by identity. Back,
 * forward and refresh drive the WebView's history and reload, and the more button toggles the
 * option panel. The favorite view starts an add or cancel task according to isFavorite, and the
 * share view sends the page URL as plain text through a chooser.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;

class WebViewLinkClickListener implements View.OnClickListener {

    final WebViewLinkActivity activity;

    WebViewLinkClickListener(WebViewLinkActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The comparisons are by reference, so only the exact view objects held by the activity
        // match; a click on any other view does nothing.
        if (v == this.activity.lastImg) {
            // 后退跳转到上一界面
            this.activity.webView.goBack();
            com.a.a.g.a(this.activity.context, "detail_back");
        } else if (v == this.activity.nextImg) {
            // 跳转到下一界面
            this.activity.webView.goForward();
            com.a.a.g.a(this.activity.context, "detail_next");
        } else if (v == this.activity.refreshImg) {
            // 刷新界面
            this.activity.webView.reload();
            com.a.a.g.a(this.activity.context, "detail_refresh");
        } else if (v == this.activity.moreLayout) {

            // 浮出或隐藏选项界面
            if (this.activity.optionLayout.getVisibility() == View.VISIBLE) {
                this.activity.optionLayout.setVisibility(View.GONE);
            } else {
                this.activity.optionLayout.setVisibility(View.VISIBLE);
            }
            com.a.a.g.a(this.activity.context, "detail_option");

        } else if (v == this.activity.favoriteView) {
            // isFavorite is read at click time; the task flips it and hides the option panel when
            // it finishes.
            if (this.activity.isFavorite) {
                this.activity.startCancelFavoriteTask();
            } else {
                this.activity.startAddFavoriteTask();
            }
        } else if (v == this.activity.shareView) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.good_info_share));
            intent.putExtra(Intent.EXTRA_TEXT, this.activity.url);//分享的内容
            // The new-task flag starts the chosen sharing app in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(Intent.createChooser(intent, activity.getTitle()));//目标应用选择对话框的标题
            // The option panel is hidden as soon as the chooser is started, as the favorite tasks
            // hide it when they finish.
            this.activity.optionLayout.setVisibility(View.GONE);
        }
    }
}
