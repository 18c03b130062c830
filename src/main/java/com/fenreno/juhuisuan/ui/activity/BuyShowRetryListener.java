package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.widget.RetryListener;

class BuyShowRetryListener implements RetryListener {
    final BuyShowActivity pendingAlipayOrderActivity;

    BuyShowRetryListener(final BuyShowActivity pendingAlipayOrderActivity) {
        this.pendingAlipayOrderActivity = pendingAlipayOrderActivity;
    }

    @Override
    public void onRetry() {
        // Retry calls loadShows, not loadMoreShows.
        this.pendingAlipayOrderActivity.loadShows();
    }
}
