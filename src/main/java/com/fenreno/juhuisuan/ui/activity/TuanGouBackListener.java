/*
 * Closes TuanGouActivity when its back view is clicked.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class TuanGouBackListener implements View.OnClickListener {

    final TuanGouActivity activity;

    TuanGouBackListener(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 返回
        activity.finish();
    }

}
