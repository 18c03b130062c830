/*
 * Callback fired when a scroll view has settled at its bottom.
 */
package com.fenreno.juhuisuan.ui.view;

public interface BottomListener {
	void onBottom();
}
