/*
 * Forwards each RefreshListener.onRefresh event to the order activity's loadOrders without setting
 * refreshing, unlike the filter and category clicks.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

class JingJiaOrderRefreshListener implements RefreshListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderRefreshListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadOrders();
    }

}
