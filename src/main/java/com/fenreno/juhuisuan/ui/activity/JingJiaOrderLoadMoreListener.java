/*
 * Forwards each BottomListener.onBottom event to the order activity's loadMoreOrders, so reaching
 * the list's end requests more orders.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

class JingJiaOrderLoadMoreListener implements BottomListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderLoadMoreListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        this.activity.loadMoreOrders();
    }

}
