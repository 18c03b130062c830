/*
 * Forwards each BottomListener.onBottom event to the search activity's loadMoreQueryResults, so
 * reaching the list's end requests more results.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

class JingJiaQueryLoadMoreListener implements BottomListener {

    final JingJiaQueryActivity activity;

    JingJiaQueryLoadMoreListener(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        this.activity.loadMoreQueryResults();
    }

}
