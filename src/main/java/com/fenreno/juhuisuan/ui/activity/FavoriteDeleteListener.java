/*
 * Confirm action for deleting one favorite: it records the row position and sends that row's id to
 * deleteFavorites.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.DialogInterface;

class FavoriteDeleteListener implements DialogInterface.OnClickListener {
	final FavoriteLongClickListener parent;
	private final int position;
	private final String goodId;
	
	FavoriteDeleteListener(FavoriteLongClickListener parent, int position, String goodId){
		this.parent = parent;
		this.position = position;
		this.goodId = goodId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The position is stored first, because FavoriteDeleteTask removes the row at
		// deletePosition when a single-id delete succeeds.
		parent.activity.deletePosition = position;
		parent.activity.deleteFavorites(goodId);
	}
}
