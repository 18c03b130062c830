/*
 * Callback fired once a release past the pull threshold starts a refresh.
 */
package com.fenreno.juhuisuan.ui.view;

public interface RefreshListener {
	void onRefresh();
}
