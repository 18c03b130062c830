/*
 * Click handler that TabChangeListener attaches to the title bar's function button; it reads the
 * current tab from the TabHost through its parent.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class TabBarClickListener implements View.OnClickListener {
	final TabChangeListener parent;
	
	TabBarClickListener(TabChangeListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// No tab has an action bound to this button.
		switch (parent.activity.tabHost.getCurrentTab()) {
			default:
				break;
		}
	}
}
