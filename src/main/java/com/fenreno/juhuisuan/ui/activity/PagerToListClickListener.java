package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Click listener for the buttons.
 *
 */
class PagerToListClickListener implements View.OnClickListener {
	final PagerToListActivity activity;
	PagerToListClickListener(PagerToListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Call the method that handles the bar's close button
		if(v == activity.backButton){
			activity.finish();
		}
		// Call the method that handles the bar's refresh button
		else if(v == activity.refreshButton){
			// The refresh button reloads through loadData; clicks on other views are ignored.
			activity.loadData();
		}
	}
}
