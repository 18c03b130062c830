/*
 * On each message, whatever its contents, moves the banner pager to activity.selectedDot without
 * animation; BannerRotateTask advances that index before it sends.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Handler;
import android.os.Message;

// 定时轮播的线程
class JingJiaHandler extends Handler {
    final JingJiaActivity activity;

	JingJiaHandler(JingJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(activity.selectedDot, false);
	}

}
