/*
 * Forwards each RefreshListener.onRefresh event to loadQueryResults, the same call the search
 * button and keyboard search action make.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

class JingJiaQueryRefreshListener implements RefreshListener {

    final JingJiaQueryActivity activity;

    JingJiaQueryRefreshListener(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadQueryResults();
    }

}
