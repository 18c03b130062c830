/*
 * Asks the activity to load more when a scroll settles with the final row in view; onScroll does
 * nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.widget.AbsListView;

/**
 * Fling listener for the scroll view.
 *
 */
class PagerToListScrollListener implements AbsListView.OnScrollListener {
	final PagerToListActivity activity;
	PagerToListScrollListener(PagerToListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		// When scrolling stops, load the next page.
		case SCROLL_STATE_IDLE:
			// With 20 rows, the last visible position must be 19, so a list left partly scrolled
			// never triggers loading.
			if(view.getLastVisiblePosition() == view.getCount() - 1){
				activity.loadMore();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
