/*
 * Opens the tapped favorite in WebViewLinkActivity, passing its detail URL, id and favorite flag,
 * and waits for a result with request code 11.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final MyFavoriteActivity activity;
	
	FavoriteItemClickListener(MyFavoriteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		System.out.println("onItemClick:" + position);
		// Negative positions are ignored. The row index is saved in clickedPosition so the
		// activity knows which row was opened when the result comes back.
		if(position >= 0){
			activity.clickedPosition = position;
			Intent intent = new Intent(activity.context, WebViewLinkActivity.class);
			intent.putExtra("url_param", activity.favorites.get(position).getDetailUrl());
			intent.putExtra("good_id", activity.favorites.get(position).getEntityId());
			intent.putExtra("is_favority", activity.favorites.get(position).getIsFavorite());
			activity.startActivityForResult(intent, 11);
		}
	}
}
