/*
 * Ticks the verification-code button once per second on the activity's handler, reposting itself
 * until activity.countdown reaches zero and then re-enabling the button.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.R;

/**
 * 短信验证码倒计时任务
 */
class RegisterCountdownRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterCountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 60, the button shows 60 down to 1, and the run after that, about 60
        // seconds later, ends here. removeCallbacks also drops any other queued copy of the
        // runnable.
        if (activity.countdown <= 0) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(activity.getResources().getString(R.string.register_get_code));

            // 取消倒计时任务
            activity.handler.removeCallbacks(activity.countdownRunnable);

            return;
        }

        // 更新短信验证码显示按钮的时间
        activity.getCodeButton.setText(activity.getResources().getString(R.string.register_code_note) + activity.countdown + "）");

        // 延迟重复执行
        activity.handler.postDelayed(activity.countdownRunnable, 1000);

        // 下一个任务
        activity.countdown--;
    }

}
