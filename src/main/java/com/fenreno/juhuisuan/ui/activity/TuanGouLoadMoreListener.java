/*
 * Forwards onBottom callbacks to TuanGouActivity.loadMore, so reaching the bottom of the list asks
 * for the next page.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

/**
 * 加载更多监听
 */
class TuanGouLoadMoreListener implements BottomListener {

    final TuanGouActivity activity;

    TuanGouLoadMoreListener(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        activity.loadMore();
    }

}
