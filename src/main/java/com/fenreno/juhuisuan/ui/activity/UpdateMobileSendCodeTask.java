/*
 * Sends the verification-code request for UpdateMobileActivity off the UI thread, with the
 * activity's progress dialog showing while it runs. Everything this task reads or changes belongs
 * to that activity: the data manager and phone number for the request, then the code button,
 * countdown, main handler and codeTask field. doInBackground hands the Integer status to
 * onPostExecute, which passes it on to handleSendResult.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;

/**
 * Asks the server to text a verification code to activity.phoneNumber, then starts the resend
 * countdown.
 */
class UpdateMobileSendCodeTask extends AsyncTask {

    @Override
    protected void onPreExecute() {

        // 显示进度栏
        activity.showProgressRes(R.string.loading, activity.context, this,
                true);

    }

    /**
     * The params are not read; only activity.phoneNumber is sent.
     */
    @Override
    protected Object doInBackground(Object... params) {
        // Runs on a background thread, and the status it returns is what onPostExecute receives.
        return this.requestSendCode();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleSendResult((Integer) result);
    }

    protected void onCancelled() {
        super.onCancelled();
        // Cancellation skips onPostExecute, so the activity's reference to this task is dropped
        // here instead.
        this.activity.codeTask = null;

    }

    protected Integer requestSendCode(String... params) {
        return activity.dataManager.sendVerifyCode(activity.phoneNumber);
    }

    /**
     * Runs on the UI thread. The button is disabled and the 60-step countdown starts whether or
     * not the send worked. Only the toast differs, and 0 means sent.
     */
    protected void handleSendResult(Integer result) {
        super.onPostExecute(result);
        activity.dismissProgressDialog();
        this.activity.getCodeButton.setEnabled(false);

        // 开始倒计时
        activity.countdown = 60;

        activity.mainHandler.post(activity.countdownRunnable);

        // result is unboxed here, so any non-zero status, a negative one included, shows the
        // failure toast.
        if (result == 0) {
            // 发送成功
            activity.showToast(activity.getResources().getString(R.string.register_send_code),
                    activity.context);
        } else {
            // 失败
            activity.showToast(activity.getResources().getString(R.string.register_send_code_failed),
                    activity.context);
        }

    }

    final UpdateMobileActivity activity;

    UpdateMobileSendCodeTask(UpdateMobileActivity activity)
    {
        super();
        this.activity = activity;
    }
}
