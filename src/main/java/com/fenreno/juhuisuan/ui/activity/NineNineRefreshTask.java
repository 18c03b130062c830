package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Asynchronous task that loads the first page of the featured items.
 *
 */
class NineNineRefreshTask extends AsyncTask<Void, Void, Integer>{
	/**
	 * Same page fields as the load-more task, but this task resets paging to the first page.
	 */
	final NineNineActivity activity;
	NineNineRefreshTask(NineNineActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * Reads the first page from the network.
	 * @param params parameters
	 * @return result code, zero - success
	 */
	protected Integer doInBackground(Void... params) {
		return loadFirstPage(params);
	}
	/**
	 * Called when the asynchronous load of all the data completes; handles the
	 * returned result and updates the data list on screen.
	 * @param resultCode result code of the action, zero - success.
	 */
	protected void onPostExecute(Integer resultCode) {
		onFirstPageLoaded(resultCode);
	}
	@Override
	protected void onPreExecute() {
		// Check that the network is connected when the asynchronous load starts.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// If the asynchronous load is cancelled, onPostExecute is no longer called.
			cancel(true);
		}
		// The loading indicator is shown only when the refresh was started with refreshing set, as
		// the time filter does.
		if(activity.refreshing){
			activity.showLoadingState(this, activity.context);
		}
	}
	/**
	 * Reads the first page of the result.
	 * @param voids
	 * @return result code, zero - success.
	 */
	protected Integer loadFirstPage(Void... voids) {
		// Clear the pending data list.
		activity.pendingGoods.clear();
		// Paging restarts at page 1, and hasMore stays false until a non-empty first page shows
		// that a second page exists.
		activity.pageIndex = 1;
		activity.hasMore = false;
		PageResult pageResult = activity.dataManager.fetchPage(activity.pageIndex, activity.orderIndex, activity.sortIndex);
		if( pageResult.getCode() == 0 && pageResult.getGoods() != null && pageResult.getGoods().size() > 0){
			activity.pendingGoods.addAll(pageResult.getGoods());
			// Determine whether there is a next page.
			if(pageResult.getPageCount() > activity.pageIndex){
				// For example, pageCount 4 with pageIndex 1 gives hasMore true; pageCount 1 leaves
				// it false.
				activity.hasMore = true;
			}
		}
		return pageResult.getCode();
	}
	/**
	 * Handles the result after the first page is read.
	 * @param resultCode result code, zero - success
	 */
	protected void onFirstPageLoaded(Integer resultCode) {
		super.onPostExecute(resultCode);
		// Return the refresh button to its default state.
		if(activity.refreshing){
			activity.restoreLoading();
			// Clearing refreshing here means the next refresh shows the indicator only if its
			// caller sets the flag again.
			activity.refreshing = false;
		}
		// Signal the end of the refresh
		activity.refreshScrollView.onRefreshComplete();
		// Handling for any result other than success.
		if(resultCode != 0){
			// showGoods still runs after this, with the size of pendingGoods, which was cleared at
			// the start and holds items only if the page was accepted.
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// Update the list with the loaded items.
		activity.showGoods(activity.pendingGoods.size(), true);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// onCancelled runs instead of onPostExecute, so this is where the indicator is restored and
		// the pull-to-refresh ended on cancel; refreshing is not cleared here.
		activity.restoreLoading();
		activity.refreshScrollView.onRefreshComplete();
	}
}
