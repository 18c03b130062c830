package com.fenreno.juhuisuan.widget;

/**
 * Scroll callbacks of a ScrollableListView; scrollState takes the AbsListView.OnScrollListener values.
 */
public abstract interface ListScrollListener {
	public abstract void onScroll(ScrollableListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	public abstract void onScrollStateChanged(ScrollableListView view, int scrollState);
}
