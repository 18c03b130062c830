package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class NineNineToggleClickListener implements View.OnClickListener {
	final NineNineActivity activity;
	
	NineNineToggleClickListener(NineNineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(view == activity.sortNameLayout){
			activity.highlightOrder(3);
			if(activity.sortsLayout.getVisibility() == View.VISIBLE){
				activity.hideDropdown();
			} else {
				activity.showDropdown();
			}
		} else {
			activity.hideDropdown();
		}
	}
}
