/*
 * Handles taps on the account security screen by comparing the tapped view with the activity's
 * fields. Back closes the screen, the mobile row opens UpdateMobileActivity, the email row only
 * reacts when there is no email, and the password row opens ChangePasswordActivity.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 账户安全界面的点击监听
 * 
 */
class AccountSetClickListener implements View.OnClickListener {

	final AccountSetActivity activity;
	
	AccountSetClickListener(AccountSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.backImgBtn) {// 后退
			activity.finish();
		} else if (view == activity.mobileLyt) {// 手机布局
			Intent toMobileUpdate = new Intent(activity.context,
					UpdateMobileActivity.class);
			// The extra is true only when a user is loaded and that user's mobile is non-empty; a
			// missing user counts as having no mobile.
			if (activity.dataManager.getUser() != null
					&& !TextUtil.isEmpty(activity.dataManager.getUser()
							.getMobile())) {
				toMobileUpdate.putExtra(UpdateMobileActivity.hasMobileExtra,
						true);
			} else {
				toMobileUpdate.putExtra(UpdateMobileActivity.hasMobileExtra,
						false);
			}
			// Opened for a result, which returns to the activity under request code 25.
			activity.startActivityForResult(toMobileUpdate, 25);

		} else if (view == activity.emailLyt) {// 邮箱布局
			if (activity.dataManager.getUser() != null
					&& !TextUtil.isEmpty(activity.dataManager.getUser()
							.getEmail())) {

			} else {
				activity.showToastRes(R.string.account_set_no_res_email,
						activity.context);
			}

		} else if (view == activity.changePswdLyt) {// 修改密码
			Intent intent = new Intent(activity.context,
					ChangePasswordActivity.class);
			activity.startActivity(intent);
		}
	}

}
