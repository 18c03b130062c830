/*
 * Runs the password change off the UI thread. onPreExecute shows a loading dialog, doInBackground
 * sends the new and old passwords through dataManager.changePassword, and onPostExecute dismisses
 * the dialog and reports the result code. The background step and the result step share the
 * activity's errorMessage field, which is written only on failure.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 修改用户密码的异步显示
 * 
 */
class ChangePasswordTask extends AsyncTask {

	final ChangePasswordActivity activity;

	ChangePasswordTask(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * 修改用户密码
	 * 
	 * @param params
	 */
	protected Integer changePassword(Void... params) {
		// Runs on the background thread. PageResult serves as a status holder: getCode is
		// the result code, 0 meaning success, and getMessage is the error text.
		PageResult result = activity.dataManager.changePassword(
				activity.newPasswordEdit.getText().toString(),
				activity.oldPasswordEdit.getText().toString());
		// 修改密码失败，返回错误消息
		if (result.getCode() != 0)
			activity.errorMessage = result.getMessage();
		return result.getCode();
	}

	/**
	 * 修改用户密码的结果通知
	 * 
	 * @param result
	 *            返回0表示修改成功；其他结果则是修改时的失败原因
	 */
	protected void onChangePasswordResult(Integer result) {
		activity.dismissProgressDialog();
		// A result of 0 shows the success text and closes the screen. Any other result shows the
		// stored message, or a generic failure text when that message is empty.
		if (result == 0) {
			activity.showToast(activity
					.getString(R.string.change_password_succes), activity.context);
			activity.finish();
		} else if (TextUtil.isEmpty(activity.errorMessage))
			activity.showToast(
					activity.getString(R.string.action_failed), activity.context);
		else
			activity.showToast(activity.errorMessage,
					activity.context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return changePassword();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Clearing changeTask drops the activity's reference to this cancelled task.
		activity.changeTask = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The task is a raw AsyncTask, so this cast relies on doInBackground returning the Integer
		// from changePassword.
		onChangePasswordResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressRes(R.string.loading, activity.context, this, true);
	}

}
