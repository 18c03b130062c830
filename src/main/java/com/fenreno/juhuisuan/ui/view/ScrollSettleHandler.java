/*
 * Polls the scroll offset every 5ms after a finger lift until two reads match, then reports the
 * settled offset. It also signals the bottom when the view has reached it.
 */
package com.fenreno.juhuisuan.ui.view;

import android.os.Handler;
import android.os.Message;

class ScrollSettleHandler extends Handler {

	final ReboundScrollView scrollView;

	ScrollSettleHandler(ReboundScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		int scrollY = scrollView.getScrollY();
		if (scrollView.lastScrollY != scrollY) {
			scrollView.lastScrollY = scrollY;
			scrollView.scrollSettleHandler.sendMessageDelayed(
					scrollView.scrollSettleHandler.obtainMessage(), 5L);
		}
		
	
		else {
			scrollView.onScrollMoveOut(scrollView.moveOutFlag, scrollY);
			// Content 2000px tall in an 800px view counts as at the bottom once scrollY reaches
			// 1200.
			if (scrollView.contentView.getHeight() <= scrollY + scrollView.getHeight())
				scrollView.notifyBottom(); // 滚动到底部
		}
	}
}
