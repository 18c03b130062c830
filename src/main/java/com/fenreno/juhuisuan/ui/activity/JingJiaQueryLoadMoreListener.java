package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.OnBottomListener;

/**
 * Reaching the bottom of the query list asks for the next page.
 */
class JingJiaQueryLoadMoreListener implements OnBottomListener {

    final JingJiaQueryActivity activity;

    JingJiaQueryLoadMoreListener(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        this.activity.loadMoreQueryResults();
    }

}
