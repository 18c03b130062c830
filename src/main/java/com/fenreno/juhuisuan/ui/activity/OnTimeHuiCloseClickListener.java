package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listens for clicks on the close button
 *
 */
class OnTimeHuiCloseClickListener implements View.OnClickListener{
	final OnTimeHuiActivity activity;
	OnTimeHuiCloseClickListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the screen whichever view was clicked.
		activity.finish();
	}
}
