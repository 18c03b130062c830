/*
 * Opens or closes NineNineActivity's category dropdown. A tap on sortNameLayout toggles it; a tap
 * on any other view it is attached to closes it.
 */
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
			// The state is read before highlightOrder(3), and the dropdown's current visibility
			// decides which way it toggles.
			boolean open = activity.sortsLayout.getVisibility() == View.VISIBLE;
			activity.highlightOrder(3);
			if(open){
				activity.hideDropdown();
			} else {
				activity.showDropdown();
			}
		} else {
			activity.hideDropdown();
		}
	}
}
