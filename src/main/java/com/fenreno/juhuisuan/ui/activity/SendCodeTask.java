/*
 * Requests an SMS verification code for the activity's phoneNumber off the UI thread, with a
 * loading dialog shown from onPreExecute until the result arrives. The integer result is then
 * turned into a toast, and the get-code countdown starts whatever the result.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;

/**
 * 获取短信验证码的异步显示
 * 
 */
class SendCodeTask extends AsyncTask {

	final GetPasswordActivity activity;

	SendCodeTask(GetPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获取验证码
	 * 
	 * @param params
	 */
	protected Integer requestVerifyCode(String... params) {
		return activity.dataManager.sendVerifyCode(activity.phoneNumber);
	}

	protected void onSendCodeResult(Integer result) {
		super.onPostExecute(result);
		activity.dismissProgressDialog();
		// Disabling the button and setting countdown to 60 before posting countdownRunnable locks
		// the button for 60 ticks even when sending failed.
		activity.getCodeButton.setEnabled(false);
		activity.countdown = 60;
		activity.handler.post(activity.countdownRunnable);
		// 返回0表示验证码发送成功
		if (result == 0) {
			activity.showToast(activity.getResources().getString(
					R.string.register_send_code), activity.context);
		} else { // 短信验证码发送失败
			activity.showToast(activity.getResources().getString(
					R.string.register_send_code_failed), activity.context);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestVerifyCode();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.getCodeTask = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		onSendCodeResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressRes(R.string.loading, activity.context, this, true);
	}

}
