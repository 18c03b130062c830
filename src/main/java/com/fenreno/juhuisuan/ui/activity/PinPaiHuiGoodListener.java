/*
 * Forwards onBottom callbacks from a BottomListener source to PinPaiHuiGoodActivity.loadMore,
 * which asks the activity for further items.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

/**
 * 列表项监听器
 */
class PinPaiHuiGoodListener implements BottomListener {

    final PinPaiHuiGoodActivity activity;

    PinPaiHuiGoodListener(PinPaiHuiGoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        // 触发更加多产品列表
        activity.loadMore();
    }

}
