/*
 * Reloads the favorites list. The worker thread empties activity.favoriteGoods and refills it from
 * dataManager.getFavorites() when the code is 0 and goods are present. The UI thread then restores
 * the loading view and calls showFavorites with the new count. A failure leaves the list empty and
 * shows a toast before that same showFavorites call.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

class FavoriteLoadTask extends AsyncTask<Void, Void, Integer> {
	final MyFavoriteActivity activity;
	
	FavoriteLoadTask(MyFavoriteActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadFavorites(params);
	}

	protected Integer loadFavorites(Void[] params) {
		// The list is cleared before the request, so a failure or an empty page leaves it empty.
		activity.favoriteGoods.clear();
		PageResult result = activity.dataManager.getFavorites();
		if(result.getCode() == 0){
			if(result.getGoods() != null && result.getGoods().size() > 0){
				activity.favoriteGoods.addAll(result.getGoods());
			}
		}
		return result.getCode();
	}

	@Override
	protected void onPreExecute() {
		// With no network the task is cancelled here, so onCancelled runs in place of
		// onPostExecute and restores the loading view. showLoadingState is still called on the
		// next line in either case.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			this.cancel(true);
		}
		activity.showLoadingState(this, activity.context);
	}
	
	protected void onLoadFavoritesResult(Integer result){
		super.onPostExecute(result);
		activity.restoreLoading();
		if(result != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
		}
		// The second argument is always true on this path.
		activity.showFavorites(activity.favoriteGoods.size(), true);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.restoreLoading();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		onLoadFavoritesResult(result);
	}
}
