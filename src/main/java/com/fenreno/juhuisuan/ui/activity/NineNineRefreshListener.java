package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

class NineNineRefreshListener implements RefreshListener {
	final NineNineActivity activity;
	
	NineNineRefreshListener(NineNineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.refreshGoods();
	}
}
