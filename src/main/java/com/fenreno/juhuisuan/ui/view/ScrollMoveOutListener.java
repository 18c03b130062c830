/*
 * Receives the settled scroll offset and a move-out flag after scrolling stops.
 */
package com.fenreno.juhuisuan.ui.view;

public interface ScrollMoveOutListener {
	void onScrollMoveOut(boolean isMoveOut, int scrollY);
}
