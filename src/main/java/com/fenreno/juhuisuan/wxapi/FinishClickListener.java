/*
 * Closes the given entry screen when the attached view is tapped; the screen uses it for its back
 * button.
 */
package com.fenreno.juhuisuan.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WXEntryActivity activity;

	FinishClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
