/*
 * Drives the one-second countdown on UpdateMobileActivity's get-code button through mainHandler.
 * It reposts itself until countdown reaches zero, then restores the button's label and enables it.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.R;

/**
 * 倒计时任务
 */
class UpdateMobileCountdownRunnable implements Runnable {

    final UpdateMobileActivity activity;

    UpdateMobileCountdownRunnable(UpdateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown <= 0) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(activity.getResources().getString(R.string.register_get_code));

            // 取消倒计时任务
            activity.mainHandler.removeCallbacks(activity.countdownRunnable);

            return;
        }

        // 更新短信验证码显示按钮的时间
        activity.getCodeButton.setText(activity.getResources().getString(R.string.register_code_note) + activity.countdown + "）");

        // 延迟重复执行
        activity.mainHandler.postDelayed(activity.countdownRunnable, 1000);
        // The decrement comes after the post, so from N the button shows N down to 1, and the run
        // at 0 re-enables it.
        activity.countdown--;
    }

}
