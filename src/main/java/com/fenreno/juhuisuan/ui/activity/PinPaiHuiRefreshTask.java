package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Asynchronous task that loads the first page of the featured items.
 *
 */
class PinPaiHuiRefreshTask extends AsyncTask<Void, Void, Integer>{
	final PinPaiHuiActivity activity;
	PinPaiHuiRefreshTask(PinPaiHuiActivity activity){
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
	/**
	 * The indicator is shown before the network check, so a cancelled task relies on onCancelled
	 * to hide it.
	 */
	@Override
	protected void onPreExecute() {
		// Show the loading indicator.
		activity.showLoadingState(this, activity.context);
		// Check that the network is connected when the asynchronous load starts.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// If the asynchronous load is cancelled, onPostExecute is no longer called.
			cancel(true);
		}
	}
	/**
	 * Reads the first page of the result.
	 * @param voids
	 * @return result code, zero - success.
	 */
	protected Integer loadFirstPage(Void... voids) {
		// Clear the pending data list.
		activity.pendingList.clear();
		// Paging restarts at page 1 and hasMore stays false unless pageCount is greater than 1.
		activity.pageIndex = 1;
		activity.hasMore = false;
		PageResult pageResult = activity.dataManager.fetchBrandPage(activity.pageIndex);
		if( pageResult.getCode() == 0 && pageResult.getBrands() != null && pageResult.getBrands().size() > 0){
			activity.pendingList.addAll(pageResult.getBrands());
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
		activity.restoreLoading();
		// Handling for any result other than success.
		if(resultCode != 0){
			// showBrands still runs after this, with pendingList empty unless the page was
			// accepted.
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// Update the list with the loaded brands.
		activity.showBrands(activity.pendingList.size(), true);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Runs instead of onPostExecute when the task is cancelled, hiding the indicator shown in
		// onPreExecute.
		activity.restoreLoading();
	}
}
