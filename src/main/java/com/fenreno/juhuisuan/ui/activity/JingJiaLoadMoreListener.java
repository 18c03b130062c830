/*
 * Forwards the list's refresh callback to activity.loadData and keeps no state of its own.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

// 主列表的滚动监听
class JingJiaLoadMoreListener implements RefreshListener {
    final JingJiaActivity activity;
	
	JingJiaLoadMoreListener(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onRefresh() {
		activity.loadData();
    }
	
}
