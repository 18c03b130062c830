/*
 * Dispatches taps on the recover-password screen: request a code, submit the phone number and
 * code, go back, or clear the code field. Both network actions first check the connection and show
 * a toast instead when offline. The submit path stores phoneNumber and verifyCode on the activity
 * before calling checkVerificationCode, so later steps read them from there.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 用户获取密码遇到的点击事件监听器
 * 
 */
class GetPasswordClickListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	GetPasswordClickListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.getCodeButton) {// 获取验证码
			if (!NetworkUtil.isNetworkConnected(activity.context)) {
				activity.showToastRes(R.string.network_disconnected,
						activity.context);
			} else {
				activity.getVerificationCode();
			}
		} else if (view == activity.nextButton) {
			if (!NetworkUtil.isNetworkConnected(activity.context)) {
				activity.showToastRes(R.string.network_disconnected,
						activity.context);
			} else {
				// hideKeyboards runs before phoneNumber and verifyCode are read from the fields
				// below.
				activity.hideKeyboards();
				// 获取输入的手机号
				activity.phoneNumber = activity.phoneEdit.getText().toString();
				// 如果手机号为空，提示用户重新输入
				if (TextUtil.isEmpty(activity.phoneNumber)) {
					activity.showToastRes(R.string.not_blank_phone,
							activity.context);
					// setFocusable(true) comes before requestFocus so the field is able to take
					// focus.
					activity.phoneEdit.setFocusable(true);
					activity.phoneEdit.requestFocus();
				} else if (!TextUtil.isPhoneNumber(activity.phoneNumber)) {
					// 如果手机号码格式有误，提示用户，并让焦点到第一个输入框
					activity.showToastRes(R.string.error_phone_number,
							activity.context);
					activity.phoneEdit.setFocusable(true);
					activity.phoneEdit.requestFocus();
				} else {
					// 获取输入的验证码
					activity.verifyCode = activity.codeEdit.getText().toString();
					// To get this far the phone number must be non-empty and pass isPhoneNumber;
					// the code itself is only checked for being non-empty.
					if (!TextUtil.isEmpty(activity.verifyCode)) {
						// 检查验证码
						activity.checkVerificationCode();
					} else {
						// 如果验证码为空，提示用户重新输入
						activity.showToastRes(R.string.not_blank_verify_code,
								activity.context);
						activity.codeEdit.setFocusable(true);
						activity.codeEdit.requestFocus();
					}
				}
			}
		} else if (view == activity.backButton) {
			activity.hideKeyboards();
			activity.finish();
		} else if (view == activity.clearCodeImage) {
			// 清空验证码的输入框
			activity.codeEdit.setText("");
			// Clearing the field also moves focus to it, so a new code can be typed at once.
			activity.codeEdit.setFocusable(true);
			activity.codeEdit.requestFocus();
		}
	}

}
