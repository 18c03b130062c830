package com.fenreno.juhuisuan.widget;

/**
 * Called when the list is pulled down and released far enough. The owner then calls stopRefreshing().
 */
public abstract interface RetryListener {
	public abstract void onRetry();
}
