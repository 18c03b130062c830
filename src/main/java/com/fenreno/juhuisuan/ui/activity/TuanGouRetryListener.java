/*
 * Forwards a RefreshListener onRefresh callback to TuanGouActivity.loadData, so a retry reloads
 * the activity's data.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

/**
 * 数据重试监听
 */
class TuanGouRetryListener implements RefreshListener {

    final TuanGouActivity activity;

    TuanGouRetryListener(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 重试加载首页数据
        activity.loadData();
    }

}
