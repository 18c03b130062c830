package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Asynchronous task that loads the next page of the featured items.
 *
 */
class OnTimeHuiLoadMoreTask extends AsyncTask<Void, Void, Integer>{
	/**
	 * Requests pages for the current selectedTime, so a change of time filter should go through a
	 * refresh that resets pageIndex.
	 */
	final OnTimeHuiActivity activity;
	OnTimeHuiLoadMoreTask(OnTimeHuiActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * Reads the next page from the network.
	 * @param params parameters
	 * @return result code, zero - success
	 */
	protected Integer doInBackground(Void... params) {
		return loadNextPage(params);
	}
	/**
	 * Called when the asynchronous load of all the data completes; handles the
	 * returned result and updates the data list on screen.
	 * @param resultCode result code of the action, zero - success.
	 */
	protected void onPostExecute(Integer resultCode) {
		onNextPageLoaded(resultCode);
	}
	@Override
	protected void onPreExecute() {
		// Check that the network is connected when the asynchronous load starts.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// If the asynchronous load is cancelled, onPostExecute is no longer called.
			cancel(true);
		}
	}
	/**
	 * Reads the next page from the network.
	 * @param voids
	 * @return result code, zero - success.
	 */
	protected Integer loadNextPage(Void... voids) {
		// Clear the pending data list.
		activity.pendingGoods.clear();
		// Load the next page
		PageResult pageResult = activity.dataManager.fetchOnTimePage(activity.pageIndex + 1, activity.selectedTime);
		// On a successful read, put the items in the pending list that the main thread reads
		if( pageResult.getCode() == 0 && pageResult.getGoods() != null && pageResult.getGoods().size() > 0){
			// A page is accepted only when the code is zero and the list is not empty; otherwise
			// pageIndex and hasMore stay unchanged.
			activity.pendingGoods.addAll(pageResult.getGoods());
			// Next page after a successful read
			activity.pageIndex++;
			// Determine whether the last page has been reached
			if(pageResult.getPageCount() > activity.pageIndex){
				// For example, with pageIndex now 2 and pageCount 4, hasMore is true; with
				// pageCount 2 it is false.
				activity.hasMore = true;
			}
			else{
				activity.hasMore = false;
			}
		}
		// The getCode value is the task's result code, zero for success, even for an empty
		// page.
		return pageResult.getCode();
	}
	/**
	 * Handles the result after all the items are read.
	 * @param resultCode result code, zero - success
	 */
	protected void onNextPageLoaded(Integer resultCode) {
		super.onPostExecute(resultCode);
		// Call the method that handles any result other than success.
		if(resultCode != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// The items were read successfully.
		else{
			// Update the item list from the data loaded from the network.
			activity.showGoods(activity.pendingGoods.size(), false);
		}
	}
}
