/*
 * Fetches the page after activity.pageIndex on a background thread. On success it fills
 * pendingList and updates pageIndex and hasMore; then, on the main thread, it either shows a
 * failure toast or passes pendingList's size to showResults. It keeps no state of its own:
 * pendingList, pageIndex and hasMore all live on the activity.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 异步加载更多
 */
class LoadMoreTask extends AsyncTask<Void, Void, Integer> {
    final JingJiaActivity activity;
	
	
	LoadMoreTask(JingJiaActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
        if(!NetworkUtil.isNetworkConnected(activity.context)){
            activity.showToastRes(R.string.network_disconnected, activity.context);
            // After cancel, onPostExecute is not called, so nothing is shown when offline apart
            // from the toast above.
            this.cancel(true);
        }
	}

	@Override
	protected Integer doInBackground(Void... params) {
        return loadNextPage(params);
	}
	
    private Integer loadNextPage(Void[] params) {
    	// Cleared first so that pendingList afterwards holds only this page's goods, or nothing
    	// when the load fails.
    	activity.pendingList.clear();
    	// Requests pageIndex + 1 without changing pageIndex; the index moves only in the success
    	// branch below.
    	PageResult result = activity.dataManager.loadPromotionPage(activity.pageIndex + 1);

    	// A code of 0 counts as success; pageIndex advances only when the page also has
    	// goods, so an empty successful page leaves paging unchanged.
    	if(result.getCode()==0 && result.getGoods()!=null && result.getGoods().size() > 0) {
    		activity.pendingList.addAll(result.getGoods());
    		activity.pageIndex++;
    		// Example: pageIndex 2 becomes 3; with pageCount 5 hasMore is set to true, and with
    		// pageCount 3 it is set to false.
    		if(result.getPageCount()>activity.pageIndex) {
    		    activity.hasMore = true;
			} else {
			    activity.hasMore = false;
			}
    	}

    	// The code is returned even when the page had no goods, so an empty successful page
    	// reaches showResults with a size of 0.
    	return result.getCode();
	}
    
    
    @Override
    protected void onPostExecute(Integer result) {
        showLoadResult(result);
    }
    
    private void showLoadResult(Integer result) {
        super.onPostExecute(result);
        // 加载失败
        if (result != 0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        } else {
            // Passes false here, where RefreshTask passes true after loading the first page.
            activity.showResults(activity.pendingList.size(), false);
        }
    }

}
