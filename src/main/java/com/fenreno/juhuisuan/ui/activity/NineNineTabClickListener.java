/*
 * Handles taps on NineNineActivity's category and ordering controls. Each tap marks the chosen
 * control and stores either a sortIndex (categories 0 to 5) or an orderIndex. It then always
 * reloads through refreshGoods, which uses those indices.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class NineNineTabClickListener implements View.OnClickListener {
	final NineNineActivity activity;
	
	NineNineTabClickListener(NineNineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(view == activity.sortsAllText){
			activity.selectSort(activity.sortsAllText);
			activity.sortIndex = 0;
		} else if(view == activity.sortsShoeText){
			activity.selectSort(activity.sortsShoeText);
			activity.sortIndex = 1;
		} else if(view == activity.sortsCleanText){
			activity.selectSort(activity.sortsCleanText);
			activity.sortIndex = 2;
		} else if(view == activity.sortsDigitalText){
			activity.selectSort(activity.sortsDigitalText);
			activity.sortIndex = 3;
		} else if(view == activity.sortsBabyText){
			activity.selectSort(activity.sortsBabyText);
			activity.sortIndex = 4;
		} else if(view == activity.sortsFoodText){
			activity.selectSort(activity.sortsFoodText);
			activity.sortIndex = 5;
		} else if(view == activity.orderDefaultLayout){
			activity.highlightOrder(0);
			activity.orderIndex = 0;
		} else if(view == activity.orderTimeLayout){
			activity.highlightOrder(1);
			activity.orderIndex = 1;
		} else if(view == activity.orderPriceLayout){
			activity.highlightOrder(2);
			// The price order reads sortAscending after highlightOrder(2) returns, so any change
			// that call makes is already visible. For example, true gives orderIndex 2 and false
			// gives 3.
			if(activity.sortAscending){
				activity.orderIndex = 2;
			} else {
				activity.orderIndex = 3;
			}
		}
		
		// This runs for every click, including a view that matched no branch; in that case the
		// indices are unchanged and the same list is reloaded.
		activity.refreshGoods();
	}
}
