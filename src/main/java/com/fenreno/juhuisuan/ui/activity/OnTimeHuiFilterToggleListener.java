package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listener for clicks on the time tab.
 *
 */
class OnTimeHuiFilterToggleListener implements View.OnClickListener{
	final OnTimeHuiActivity activity;
	OnTimeHuiFilterToggleListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Only clicks on the title toggle the filter; the visibility of clockListView decides
		// whether it opens or closes, and mainFrame and the indicator follow it.
		if(v == activity.titleText){
			// A second click closes the filter, undoing the previous change.
			if(activity.clockListView.getVisibility() == View.VISIBLE){
				activity.clockListView.setVisibility(View.GONE);
				activity.mainFrame.setVisibility(View.GONE);
				activity.updateArrow(false);
			}
			else{
				// Rotation of the menu indicator
				activity.updateArrow(true);
				// Show the filter list
				activity.mainFrame.setVisibility(View.VISIBLE);
				activity.clockListView.setVisibility(View.VISIBLE);

			}
		}
		
	}
}
