package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

/**
 * 数据重试监听
 */
class TuanGouRefreshListener implements RefreshListener {

    final TuanGouActivity activity;

    TuanGouRefreshListener(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 重试加载首页数据
        activity.loadData();
    }

}
