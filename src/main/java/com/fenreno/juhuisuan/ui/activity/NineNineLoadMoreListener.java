package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

/**
 * Adaptador para gesto de carregar mais itens deslizando ao fim da
 * lista.
 *
 */
class NineNineLoadMoreListener implements BottomListener {
	/**
	 * Forwards the list's reached-bottom event to the activity, which decides whether another page
	 * is loaded.
	 */
	final NineNineActivity activity;
	NineNineLoadMoreListener(NineNineActivity activity){
		this.activity = activity;
	}
	@Override
	public void onBottom() {
		activity.loadMoreGoods();
	}
}
