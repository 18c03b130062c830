package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.ScrollMoveOutListener;

// 反弹滚动监听
class JingJiaTabScrollListener implements ScrollMoveOutListener {
    final JingJiaActivity activity;
	
	JingJiaTabScrollListener(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollMoveOut(boolean isMoveOut, int scrollY) {
		// Keeps the move-out flag and the settled scroll position on the activity for later reads.
		activity.scrollMovedOut = isMoveOut;
		activity.savedScrollY = scrollY;
	}
	
}
