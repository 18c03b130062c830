package com.fenreno.juhuisuan.ui.activity;

import android.widget.AbsListView;

/**
 * Scroll listener for the scroll view.
 *
 */
class PinPaiHuiScrollListener implements AbsListView.OnScrollListener {
	final PinPaiHuiActivity activity;
	PinPaiHuiScrollListener(PinPaiHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		case SCROLL_STATE_TOUCH_SCROLL:
			// Adapter loading pauses during touch scroll and fling and resumes once the list is
			// idle.
			activity.brandAdapter.cancelImageLoads();
			break;
		case SCROLL_STATE_FLING:
			activity.brandAdapter.cancelImageLoads();
			break;
		// Loading plan
		case SCROLL_STATE_IDLE:
			activity.brandAdapter.loadVisibleImages();
			// Load the next page if the last visible position is the list's last position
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
