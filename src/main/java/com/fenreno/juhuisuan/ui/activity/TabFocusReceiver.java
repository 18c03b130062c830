/*
 * Broadcast receiver that switches MainTabActivity's TabHost to the tab index carried in the
 * intent.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabFocusReceiver extends BroadcastReceiver {
	final MainTabActivity activity;
	
	TabFocusReceiver(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 0, which selects the first tab.
		int focusIndex = intent.getIntExtra("main_tab_focus_index", 0);
		activity.tabHost.setCurrentTab(focusIndex);
	}
	
}
