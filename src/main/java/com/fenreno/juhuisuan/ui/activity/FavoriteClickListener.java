/*
 * Handles the top buttons of MyFavoriteActivity. Back finishes the activity. Clear asks for
 * confirmation first and hands the confirm action to FavoriteDeleteAllListener, which performs the
 * deletion.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.fenreno.juhuisuan.R;

class FavoriteClickListener implements View.OnClickListener{
	final MyFavoriteActivity activity;
	
	FavoriteClickListener(MyFavoriteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//返回
		if(v == activity.backBtn){
			activity.finish();
		}
		//清空
		else if(v == activity.clearBtn){
			// The neutral button has a null listener, so pressing it only closes the dialog and
			// deletes nothing.
			new AlertDialog.Builder(activity.context)
				.setTitle(activity.getResources().getString(R.string.alert_btn))
				.setMessage(activity.getResources().getString(R.string.my_favority_delete_all_alert))
				.setPositiveButton(activity.getResources().getString(R.string.ok_btn), new FavoriteDeleteAllListener(this))
				.setNeutralButton(activity.getResources().getString(R.string.cancel_btn), null)
				.show();
		}
	}
}
