/*
 * Maps the three toolbar images of the notice screen to back, forward and reload on
 * activity.webView, each followed by an event name passed to g.a. Views are matched by reference,
 * and a click on any other view does nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.a.a.g;

/**
 * 处理点击事件
 */
class NoticeNavClickListener implements View.OnClickListener {
    final JPushNoticeShowActivity activity;
	
	NoticeNavClickListener(JPushNoticeShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v == activity.lastImage) {
		    // back
		    activity.webView.goBack();
		    g.a(activity.context, "detail_back");
		}
		else if(v == activity.nextImage) {
		    // forward
		    activity.webView.goForward();
            g.a(activity.context, "detail_next");
		}
		else if(v == activity.refreshImage) {
		    // refresh
		    activity.webView.reload();
            g.a(activity.context, "detail_refresh");
		}
	}
	
}
