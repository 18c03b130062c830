package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.ScrollMoveOutListener;

// 反弹滚动监听
class JingJiaTabScrollListener implements ScrollMoveOutListener {
    final JingJiaActivity activity;
	
	JingJiaTabScrollListener(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollMoveOut(boolean isMove, int remainDis) {
		// Keeps the move flag and remaining distance on the activity for later reads.
		activity.loadingFlag = isMove;
		activity.savedScrollY = remainDis;
	}
	
}
