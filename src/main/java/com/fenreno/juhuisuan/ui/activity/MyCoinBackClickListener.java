/*
 * Back button handler that finishes MyCoinActivity.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class MyCoinBackClickListener implements View.OnClickListener {
	final MyCoinActivity activity;
	
	MyCoinBackClickListener(MyCoinActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
