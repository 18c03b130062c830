/*
 * Forwards each pull-to-refresh callback to the activity's refreshGoods; unlike picking a time
 * filter, it does not set refreshing first.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

/**
 * Listener para atualizar a lista.
 *
 */
class OnTimeHuiRetryListener implements RefreshListener{
	final OnTimeHuiActivity activity;
	OnTimeHuiRetryListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.refreshGoods();
	}
}
