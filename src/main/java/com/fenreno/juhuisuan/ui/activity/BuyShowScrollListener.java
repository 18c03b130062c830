/*
 * Scroll handler for the buy-show list that pauses the adapter's image loads while the list is
 * touched or flung. When scrolling stops, it resumes loading the visible images and asks for the
 * next page if the last row is visible.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.widget.AbsListView.OnScrollListener;

import com.fenreno.juhuisuan.widget.ListScrollListener;
import com.fenreno.juhuisuan.widget.ScrollableListView;

class BuyShowScrollListener implements ListScrollListener {
    final BuyShowActivity activity;

    BuyShowScrollListener(final BuyShowActivity buyShowActivity) {
        this.activity = buyShowActivity;
    }

    /**
     * The position reported on every scroll is not used; all the work happens on state changes.
     */
    @Override
    public void onScroll(ScrollableListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(ScrollableListView view, int scrollState) {

        switch (scrollState) {
            //滑动停止时恢复加载，滚动到底部则加载更多
            case OnScrollListener.SCROLL_STATE_IDLE:
                activity.adapter.loadVisibleImages();

                // Example: with 20 rows, more shows are requested only when row 19 is visible at
                // rest, and every later stop on that row calls loadMoreShows again.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    activity.loadMoreShows();
                }
                break;
            //点击触屏或拖动时暂停加载
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.adapter.cancelImageLoads();
                break;
            //正在滚动时暂停加载
            case OnScrollListener.SCROLL_STATE_FLING:
                activity.adapter.cancelImageLoads();
                break;
            default:
                break;
        }
    }
}
