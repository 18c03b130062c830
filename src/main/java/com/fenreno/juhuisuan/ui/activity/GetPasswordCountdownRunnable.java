/*
 * Ticks the get-code button's countdown once per second on the activity's handler, then re-enables
 * the button at zero.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.R;

/**
 * 获取验证码的倒计时显示
 * 
 */
class GetPasswordCountdownRunnable implements Runnable {

	final GetPasswordActivity activity;

	GetPasswordCountdownRunnable(GetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 倒计时到0秒后，可重新获得短信验证码
		if (activity.countdown <= 0) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(activity.getResources().getString(
					R.string.register_get_code));
			activity.handler.removeCallbacks(activity.countdownRunnable);
		} else {
			activity.getCodeButton.setText(activity.getResources().getString(
					R.string.register_code_note)
					+ activity.countdown + "）");
			// The runnable reposts itself in 1000 ms and then decrements, so starting from 60 the
			// button shows 60 down to 1, and the 61st run restores it.
			activity.handler.postDelayed(activity.countdownRunnable, 1000);
			--activity.countdown;
		}
	}

}
