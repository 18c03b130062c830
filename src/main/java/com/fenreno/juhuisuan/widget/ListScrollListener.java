/*
 * Receives the values ScrollableListView computes on each scroll change, and its changes between
 * idle, touch-scroll and fling.
 */
package com.fenreno.juhuisuan.widget;

/**
 * Scroll callbacks of a ScrollableListView; scrollState takes the AbsListView.OnScrollListener values.
 */
public interface ListScrollListener {
	void onScroll(ScrollableListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	void onScrollStateChanged(ScrollableListView view, int scrollState);
}
