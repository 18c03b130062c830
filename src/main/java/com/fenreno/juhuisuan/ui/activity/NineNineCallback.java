/*
 * Refresh callback that makes NineNineActivity reload its goods list whenever a refresh is
 * requested.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

class NineNineCallback implements RefreshListener {
	final NineNineActivity activity;
	
	NineNineCallback(NineNineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.refreshGoods();
	}
}
