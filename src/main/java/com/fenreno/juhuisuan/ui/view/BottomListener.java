package com.fenreno.juhuisuan.ui.view;

/**
 * Called once scrolling has settled with the content's bottom edge in view.
 */
public abstract interface BottomListener {
	public abstract void onBottom();
}
