package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

/**
 * 列表项监听器
 */
class PinPaiHuiGoodLoadMoreListener implements BottomListener {

    final PinPaiHuiGoodActivity activity;

    PinPaiHuiGoodLoadMoreListener(PinPaiHuiGoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        // 触发更加多产品列表
        activity.loadMore();
    }

}
