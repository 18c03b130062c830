/*
 * Opens the web detail screen for a tapped goods row, passing its detail URL, id and favorite flag
 * as extras, and starts it for a result under request code 11.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listens for clicks on the list items.
 *
 */
class PagerToListItemClickListener implements AdapterView.OnItemClickListener{
	
	final PagerToListActivity activity;

	PagerToListItemClickListener(PagerToListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("onItemClick:" + position);
		// The list's items start at position 1.
		if(position >= 1){
			// Position 3, for example, maps to goodsList index 2; selectedPosition stays stored on
			// the activity after the click.
			activity.selectedPosition = position - 1;
			Intent intent = new Intent(activity.context, WebViewLinkActivity.class);
			intent.putExtra("url_param", activity.goodsList.get(activity.selectedPosition).getDetailUrl());
			intent.putExtra("good_id", activity.goodsList.get(activity.selectedPosition).getEntityId());
			intent.putExtra("is_favority", activity.goodsList.get(activity.selectedPosition).getIsFavorite());
			activity.startActivityForResult(intent, 11);
		}	
	}
}
