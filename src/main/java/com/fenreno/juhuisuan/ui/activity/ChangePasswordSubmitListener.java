/*
 * Validates the change-password form and calls startChangePassword only when every check passes.
 * The checks run in a fixed order: old, new and confirm must be non-empty, new must be at least 8
 * characters, and new must equal confirm. The first failure shows a toast, moves focus and
 * returns, so one tap reports at most one problem.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * 修改用户密码的提交按钮监听
 * 
 */
class ChangePasswordSubmitListener implements View.OnClickListener {

	final ChangePasswordActivity activity;

	ChangePasswordSubmitListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * 修改用户密码时，须满足如下要求<br/>
	 * 1.原密码不为空
	 * <p>
	 * 2.新密码不为空
	 * <p>
	 * 3.确认密码不为空
	 * <p>
	 * 4.新密码和确认密码一致
	 * <p>
	 */
	@Override
	public void onClick(View v) {
		activity.hideKeyboards();
		//  先检查输入数据
		// 如果原密码为空，提示用户重新输入
		if(activity.oldPasswordEdit.getText().toString() == null || activity.oldPasswordEdit.getText().toString().length() == 0){
			activity.showToastRes(R.string.new_password_lenght_min, activity.context);
			activity.oldPasswordEdit.requestFocus();
			return;
		}
		// 如果新密码为空，提示用户重新输入
		if(activity.newPasswordEdit.getText().toString() == null || activity.newPasswordEdit.getText().toString().length() == 0){
			activity.showToastRes(R.string.new_password_lenght_min, activity.context);
			activity.newPasswordEdit.requestFocus();
			return;
		}
		// 如果确认密码为空，提示用户重新输入
		if(activity.confirmPasswordEdit.getText().toString() == null || activity.confirmPasswordEdit.getText().toString().length() == 0){
			activity.showToastRes(R.string.new_password_lenght_min, activity.context);
			activity.confirmPasswordEdit.requestFocus();
			return;
		}
		// 如果新密码长度小于8位，提示用户重新输入
		if(activity.newPasswordEdit.getText().toString().length() < 8){
			activity.showToastRes(R.string.new_password_lenght_min, activity.context);
			activity.confirmPasswordEdit.requestFocus();
			return;
		}
		// 如果新密码与确认密码不一致，提示用户重新输入
		if(!activity.newPasswordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())){
			activity.showToastRes(R.string.two_password_null, activity.context);
			activity.confirmPasswordEdit.requestFocus();
			return;
		}
		// 数据检查通过，修改用户密码
		activity.startChangePassword();
	}

}
