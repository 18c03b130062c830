package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listener for clicks on the close button, which leaves the screen.
 *
 */
class PinPaiHuiGoodCloseClickListener implements View.OnClickListener{
	final PinPaiHuiGoodActivity activity;
	PinPaiHuiGoodCloseClickListener(PinPaiHuiGoodActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the screen whichever view was clicked.
		activity.finish();
	}
}
