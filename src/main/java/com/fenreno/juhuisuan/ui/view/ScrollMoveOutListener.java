package com.fenreno.juhuisuan.ui.view;

/**
 * Receives moveOutFlag and the settled scrollY.
 */
public abstract interface ScrollMoveOutListener {
	public abstract void onScrollMoveOut(boolean flag,int paramInt);
}
