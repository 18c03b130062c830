/*
 * On a long press, asks for confirmation to delete that favorite and passes the row position and
 * id to FavoriteDeleteListener.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenreno.juhuisuan.R;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener{
	final MyFavoriteActivity activity;
	
	FavoriteLongClickListener(MyFavoriteActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
		// Only ids greater than 0 get a dialog; for an id of 0 or below nothing is shown.
		final long goodId = activity.favorites.get(position).getEntityId();
		if(goodId > 0){
			String goodIdS = String.valueOf(goodId);
			new AlertDialog.Builder(activity.context)
				.setTitle(activity.getResources().getString(R.string.alert_btn))
				.setMessage(activity.getResources().getString(R.string.my_favority_delete_single_alert))
				.setPositiveButton(activity.getResources().getString(R.string.ok_btn), new FavoriteDeleteListener(this, position, goodIdS))
				.setNeutralButton(activity.getResources().getString(R.string.cancel_btn), null)
				.show();
		}
		// Returning true consumes the long press, so the normal item click does not also fire,
		// even when no dialog was shown.
		return true;
	}
	
}
