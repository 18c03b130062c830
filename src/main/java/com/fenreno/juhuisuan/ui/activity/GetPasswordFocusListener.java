/*
 * Highlights the row of the focused input on the recover-password screen. phoneEdit maps to
 * accountLayout and codeEdit to codeLayout; each row is set to i_border_b_on on gaining focus and
 * back to i_border_b on losing it. Other views are ignored.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * 找回密码界面的焦点监听
 */
class GetPasswordFocusListener implements View.OnFocusChangeListener {

	final GetPasswordActivity activity;

	GetPasswordFocusListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == activity.phoneEdit) {
			// 当前手机号获得焦点后，改变原输入层底色，提示用户
			if (hasFocus)
				activity.accountLayout
						.setBackgroundResource(R.drawable.i_border_b_on);
			// 当前手机号失去焦点后，还原原输入层底色
			else
				activity.accountLayout
						.setBackgroundResource(R.drawable.i_border_b);
		} else if (v == activity.codeEdit) {
			// 当前验证码获得焦点后，改变原输入层底色，提示用户
			if (hasFocus) {
				activity.codeLayout
						.setBackgroundResource(R.drawable.i_border_b_on);
			}
			// 当前验证码失去焦点后，还原原输入层底色
			else {
				activity.codeLayout.setBackgroundResource(R.drawable.i_border_b);
			}
		}
	}

}
