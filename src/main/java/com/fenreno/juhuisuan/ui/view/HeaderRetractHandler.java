/*
 * Animates the refresh header closed by raising its top padding 8px every 5ms until the padding
 * reaches minus the header height.
 */
package com.fenreno.juhuisuan.ui.view;

import android.os.Handler;
import android.os.Message;

class HeaderRetractHandler extends Handler {

	final ReboundScrollView scrollView;

	HeaderRetractHandler(ReboundScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void handleMessage(Message msg) {
		// 每 5ms 上移 8px，直到头部完全隐藏
		int paddingTop = scrollView.headerView.getPaddingTop();
		// With padding 10 and header height 60, the steps run down to -62, and the next pass
		// clamps the padding to exactly -60.
		if (paddingTop > (-1 * scrollView.headerHeight)) {
			paddingTop -= 8;
			scrollView.headerView.setPadding(0, paddingTop, 0, 0);
			scrollView.headerRetractHandler.sendMessageDelayed(
					scrollView.headerRetractHandler.obtainMessage(), 5L);
		} else
			scrollView.headerView.setPadding(0, -1 * scrollView.headerHeight, 0, 0);
	}
}
