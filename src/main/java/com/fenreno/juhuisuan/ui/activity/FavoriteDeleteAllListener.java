/*
 * Confirm action for deleting every favorite: it joins all ids into one string and passes it to
 * the activity's deleteFavorites.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.DialogInterface;

class FavoriteDeleteAllListener implements DialogInterface.OnClickListener {
	final FavoriteClickListener parent;
	
	FavoriteDeleteAllListener(FavoriteClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		String goodIds = "";
		// A null or empty list skips the call entirely, so no request is made.
		if(parent.activity.favorites != null && parent.activity.favorites.size() > 0){
			for(int i = 0; i < parent.activity.favorites.size(); i++){
				// Each id is followed by a comma; for example, ids 5 and 9 give "5,9,".
				// FavoriteDeleteTask relies on that comma to tell this case apart from a single
				// delete.
				goodIds = goodIds + parent.activity.favorites.get(i).getEntityId() + ",";
			}
			parent.activity.deleteFavorites(goodIds);
		}
	}
}
