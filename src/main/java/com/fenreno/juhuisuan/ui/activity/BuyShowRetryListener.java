/*
 * Retry callback for BuyShowActivity that forwards each retry to loadShows and keeps no state of
 * its own.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.widget.RetryListener;

class BuyShowRetryListener implements RetryListener {
    final BuyShowActivity activity;

    BuyShowRetryListener(final BuyShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.loadShows();
    }
}
