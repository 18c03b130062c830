/*
 * Connects the brand goods screen's pull-to-refresh to loadData, so each refresh gesture reruns
 * that screen's data load.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

/**
 * Listener for the reset button.
 *
 */
class PinPaiHuiGoodRetryListener implements RefreshListener {
	final PinPaiHuiGoodActivity activity;
	PinPaiHuiGoodRetryListener(PinPaiHuiGoodActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.loadData();
	}
}
