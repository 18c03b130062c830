/*
 * Deletes favorites on a worker thread by sending the activity's deleteIds string to the data
 * manager, then updates the list on the UI thread. A loading dialog shown in onPreExecute is
 * dismissed when the result arrives. On success, the shape of deleteIds decides what is removed
 * locally: a list containing a comma clears every row, while a bare id removes only the row at
 * deletePosition.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;

class FavoriteDeleteTask extends AsyncTask<Void, Void, Integer> {
	final MyFavoriteActivity activity;
	
	FavoriteDeleteTask(MyFavoriteActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return deleteFavorites(params);
	}

	protected Integer deleteFavorites(Void[] params) {
		return activity.dataManager.deleteFavorites(activity.deleteIds).getCode();
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingRes(R.string.loading, activity.context, this);
	}
	
	protected void onDeleteFavoritesResult(Integer result){
		activity.dismissLoadingDialog();
		if(result == 0){
			// For example, delete-all builds "5,9," with its first comma at index 1, so every row
			// is cleared. A single id "5" has no comma, indexOf returns -1, and only
			// deletePosition is removed. Deleting one favorite through delete-all gives "5,",
			// which still takes the clear branch.
			if(activity.deleteIds != null && activity.deleteIds.indexOf(",") > 0){
				activity.favorites.clear();
				activity.adapter.setItems(activity.favorites);
				activity.adapter.notifyDataSetChanged();
 			} else {
				activity.favorites.remove(activity.deletePosition);
				activity.adapter.setItems(activity.favorites);
				activity.adapter.notifyDataSetChanged();
			}
			// Both branches notify the adapter before the success toast, so the list already
			// matches when the message appears.
			activity.showToast(activity.getResources().getString(R.string.my_favority_delete_success), activity.context);
 		} else {
 		    activity.showToast(activity.getResources().getString(R.string.my_favority_delete_failed), activity.context);
 		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		onDeleteFavoritesResult(result);
	}
}
