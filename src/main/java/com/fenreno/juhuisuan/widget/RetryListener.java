/*
 * Set on a MultiColumnPullToRefreshListView through setOnRefreshListener, and also called by
 * refresh().
 */
package com.fenreno.juhuisuan.widget;

/**
 * Called when the list is pulled down and released far enough. The owner then calls stopRefreshing().
 */
public interface RetryListener {
	void onRetry();
}
