package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

/**
 * Adaptador para gesto de carregar mais itens deslizando ao fim da
 * lista.
 *
 */
class OnTimeHuiLoadMoreListener implements BottomListener{
	final OnTimeHuiActivity activity;
	OnTimeHuiLoadMoreListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onBottom() {
		// Forwards the list's reached-bottom event to the activity's loadMoreGoods.
		activity.loadMoreGoods();
	}
}
