/*
 * Retries the token exchange on tap by asking the given entry screen to start a new token request.
 */
package com.fenreno.juhuisuan.wxapi;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final WXEntryActivity activity;

	LoginClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startTokenRequest();
	}
}
