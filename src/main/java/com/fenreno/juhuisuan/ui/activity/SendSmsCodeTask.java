/*
 * Asks the data manager in the background to send a verification code to activity.phone. Then, on
 * the UI thread, it closes the progress dialog, starts the 60-second button countdown and reports
 * whether the send worked.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;

/**
 * 发送验证码任务
 */
class SendSmsCodeTask extends AsyncTask<String, Void, Integer> {

    final RegisterActivity activity;

    SendSmsCodeTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // 发送验证码
        return sendSmsCode(params);
    }

    /**
     * @param params 未使用
     * @return 返回发送结果（0=成功）
     */
    protected Integer sendSmsCode(String... params) {
        // 发送验证码
        return activity.dataManager.sendVerifyCode(activity.phone);
    }

    @Override
    protected void onPreExecute() {
        // 显示等待提示框
        activity.showProgressRes(R.string.loading, activity.context, this, true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancelling drops the activity's reference to this task.
        activity.codeTask = null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        onSendCodeResult(result);
    }

    /**
     * @param result 验证码发送结果
     */
    protected void onSendCodeResult(Integer result) {
        super.onPostExecute(result);
        // 关闭等待提示框
        activity.dismissProgressDialog();
        // 启动倒计时任务
        activity.getCodeButton.setEnabled(false);
        // The countdown starts whether or not the send returned 0. Resetting to 60 and posting the
        // runnable begins a new tick sequence, and the button stays disabled until the count
        // reaches zero.
        activity.countdown = 60;
        activity.handler.post(activity.countdownRunnable);

        // 提示信息
        if (result == 0) {
            // 提示发送成功
            activity.showToast(activity.getResources().getString(R.string.register_send_code), activity.context);
        } else {
            activity.showToast(activity.getResources().getString(R.string.register_send_code_failed), activity.context);
        }
    }

}
