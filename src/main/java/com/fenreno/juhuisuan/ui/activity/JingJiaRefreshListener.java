/*
 * Forwards the list's reached-bottom callback to activity.loadMore and keeps no state of its own.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

// 主列表的滚动监听
class JingJiaRefreshListener implements BottomListener {
    final JingJiaActivity activity;
	
	JingJiaRefreshListener(JingJiaActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void onBottom() { 
		activity.loadMore();
	}
	
}
