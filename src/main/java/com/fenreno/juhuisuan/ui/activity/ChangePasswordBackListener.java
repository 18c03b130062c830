package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * 修改用户密码的返回按钮监听
 * 
 */
class ChangePasswordBackListener implements View.OnClickListener {

	final ChangePasswordActivity activity;

	ChangePasswordBackListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// hideKeyboards runs before closing, as it also does first in the submit listener.
		activity.hideKeyboards();
		activity.finish();
	}

}
