package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 重置密码的异步显示
 * 
 */
class ResetPasswordTask extends AsyncTask {

	final GetPasswordActivity activity;

	ResetPasswordTask(GetPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重置密码
	 * 
	 * @param params
	 */
	protected Integer resetPassword(String... params) {
		// Runs on the background thread, using the phoneNumber and verifyCode that the click
		// listener stored on the activity. Result code 0 is success. Otherwise getMessage holds the
		// error text.
		PageResult result = activity.dataManager.resetPassword(
				activity.phoneNumber, activity.verifyCode);
		// 失败则返回错误消息
		if (result.getCode() != 0)
			activity.errorMessage = result.getMessage();
		return result.getCode();
	}

	/**
	 * 
	 * @param result
	 *            返回0表示重置成功；其他结果则是重置时的失败原因
	 */
	protected void onResetPasswordResult(Integer result) {
		super.onPostExecute(result);
		// Success shows the code-sent message and closes the screen. On failure, an empty
		// errorMessage falls back to the generic action-failed text.
		activity.dismissProgressDialog();
		// 返回0表示重置成功
		if (result == 0) {
			activity.showToast(activity.getString(R.string.get_pswd_send_code),
					activity.context);
			activity.finish();
			// 重置失败，则显示错误信息
		} else if (TextUtil.isEmpty(activity.errorMessage))
			activity.showToast(activity.getString(R.string.action_failed),
					activity.context);
		else
			activity.showToast(activity.errorMessage, activity.context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return resetPassword();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Clears the activity's checkCodeTask reference on cancellation.
		activity.checkCodeTask = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		onResetPasswordResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressRes(R.string.loading, activity.context, this, true);
	}

}
