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
class OnTimeHuiRefreshTask extends AsyncTask<Void, Void, Integer>{
	final OnTimeHuiActivity activity;
	OnTimeHuiRefreshTask(OnTimeHuiActivity activity){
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
		if(activity.refreshing){
			// The indicator is shown only for refreshes started with refreshing set, as after
			// choosing a time.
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
		// Paging restarts at page 1 and hasMore stays false unless pageCount is greater than 1.
		activity.pageIndex = 1;
		activity.hasMore = false;
		PageResult pageResult = activity.dataManager.fetchOnTimePage(activity.pageIndex, activity.selectedTime);
		if( pageResult.getCode() == 0 && pageResult.getGoods() != null && pageResult.getGoods().size() > 0){
			activity.pendingGoods.addAll(pageResult.getGoods());
			// Determine whether there is a next page.
			if(pageResult.getPageCount() > activity.pageIndex){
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
			// Clearing refreshing means a later pull refresh runs without the indicator.
			activity.refreshing = false;
		}
		// Signal the end of the refresh
		activity.scrollView.onRefreshComplete();
		// Handling for any result other than success.
		if(resultCode != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// The read succeeded
		else{
			// Unlike the other refresh tasks, the list is replaced only on success; on failure the
			// list on screen stays as it was.
			activity.showGoods(activity.pendingGoods.size(), true);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Runs instead of onPostExecute when the task is cancelled, so it also ends the
		// pull-to-refresh; refreshing is not cleared here.
		activity.restoreLoading();
		activity.scrollView.onRefreshComplete();
	}
}
