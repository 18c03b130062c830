/*
 * Reloads the first page of promotions. onPreExecute checks the network and may show a loading
 * state; the background step resets paging and fills pendingList from loadPromotionData(1); the
 * main-thread step clears the loading state, completes the pull-to-refresh, and shows the
 * promotions and results. The activity's refreshing flag decides whether loading UI is shown and
 * is cleared when the task finishes, while onCancelled undoes the same UI when offline.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 异步刷新页面
 */
class RefreshTask extends AsyncTask<Void, Void, Integer> {
    final JingJiaActivity activity;
	
	
	RefreshTask(JingJiaActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
        if(!NetworkUtil.isNetworkConnected(activity.context)){
            activity.showToastRes(R.string.network_disconnected, activity.context);
            // Even after cancelling, the loading state below is still shown; onCancelled restores
            // it and ends the pull-to-refresh.
            this.cancel(true);
        }
        if (activity.refreshing) {
            activity.showLoadingState(this, activity.context);
        }

	}

	@Override
	protected Integer doInBackground(Void... params) {
        return loadFirstPage(params);
	}
	
	@Override
	protected void onCancelled(){
		super.onCancelled();
		   activity.restoreLoading();
		   activity.reboundScrollView.onRefreshComplete();
	}

	@Override
	protected void onPostExecute(Integer result) {
	    finishRefresh(result);
	}
	
    /**
     * pageIndex and hasMore are reset before the request, so a failed load leaves paging at page 1
     * with no further pages.
     */
    private Integer loadFirstPage(Void[] params) {
    	activity.pendingList.clear();
    	activity.pageIndex = 1;
    	activity.hasMore = false;
    	// promotionData is replaced on every run, whether or not the load succeeds, and its code
    	// is read below.
    	activity.promotionData = activity.dataManager.loadPromotionData(activity.pageIndex);

    	// A code of 0 is success; hasMore becomes true only when there are goods and
    	// pageCount is above 1.
    	if(activity.promotionData.getCode()==0) {
	    	if(activity.promotionData.getGoods()!=null && activity.promotionData.getGoods().size() > 0) {
	    		activity.pendingList.addAll(activity.promotionData.getGoods());
	    		 // Example: pageCount 4 with pageIndex 1 sets hasMore to true; pageCount 1 leaves
	    		 // it false.
	    		 if(activity.promotionData.getPageCount()> activity.pageIndex) {
	    		     activity.hasMore = true;
	    		 } 	
	    	}
    	}
    	
    	return activity.promotionData.getCode();
    }

    private void finishRefresh(Integer result){
        super.onPostExecute(result);
        // refreshing is reset only on this path; onCancelled restores the loading UI but leaves
        // the flag as it was.
        if (activity.refreshing) {
        	activity.restoreLoading();
        	activity.refreshing = false;
        }
        // 反弹时恢复状态
        activity.reboundScrollView.onRefreshComplete();
        
        // 加载失败
        if(result !=0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        } 
        
        // 展现数据
        if(result==0) {
        	activity.showPromotions();
        }
        // Runs on failure too; pendingList was cleared in the background step, so a failed load
        // reports a size of 0.
        activity.showResults(activity.pendingList.size(), true);
    }

}
