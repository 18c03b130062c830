/*
 * Highlights the input row of whichever of the three password fields has focus. Gaining focus
 * swaps that field's layout to the i_border_b_on background, and losing focus restores i_border_b.
 * Focus changes on any other view are ignored, and each field only touches its own layout, so
 * moving from one field to the next turns off one row and lights the next.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * 修改用户密码的焦点监听
 * 
 */
class ChangePasswordFocusListener implements View.OnFocusChangeListener {

	final ChangePasswordActivity activity;

	ChangePasswordFocusListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == activity.oldPasswordEdit) {
			// 当前输入密码获得焦点后，改变原输入层底色，提示用户
			if (hasFocus)
				activity.oldPasswordLayout
						.setBackgroundResource(R.drawable.i_border_b_on);
			// 当前输入密码失去焦点后，还原原输入层底色
			else
				activity.oldPasswordLayout
						.setBackgroundResource(R.drawable.i_border_b);
		} else if (v == activity.newPasswordEdit) {
			// 当前输入密码获得焦点后，改变原输入层底色，提示用户
			if (hasFocus) {
				activity.newPasswordLayout
						.setBackgroundResource(R.drawable.i_border_b_on);
			}
			// 当前输入密码失去焦点后，还原原输入层底色
			else {
				activity.newPasswordLayout
						.setBackgroundResource(R.drawable.i_border_b);
			}
		} else if (v == activity.confirmPasswordEdit) {
			// 当前输入密码获得焦点后，改变原输入层底色，提示用户
			if (hasFocus) {
				activity.confirmPasswordLayout
						.setBackgroundResource(R.drawable.i_border_b_on);
			}
			// 当前输入密码失去焦点后，还原原输入层底色
			else {
				activity.confirmPasswordLayout
						.setBackgroundResource(R.drawable.i_border_b);
			}
		}

	}

}
