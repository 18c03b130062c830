package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

// 主列表的滚动监听
class JingJiaLoadMoreListener implements BottomListener {
    final JingJiaActivity activity;
	
	JingJiaLoadMoreListener(JingJiaActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void onBottom() { 
		// Reaching the list bottom fetches the next page through loadMore.
		activity.loadMore();
	}
	
}
