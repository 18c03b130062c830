/*
 * Reloads the first comment page off the UI thread and applies it on the UI thread. onPreExecute
 * checks the network and may show a loading state. doInBackground resets the paging fields on the
 * activity and fetches with a null cursor. onPostExecute then clears the loading state, ends the
 * pull-to-refresh and refreshes the list. The fields newComments, pageIndex, hasMore and
 * commentPage are shared with CommentLoadTask, which continues from the cursor left in
 * commentPage.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Reloads the first page, resetting paging state and replacing activity.commentPage, whose notice
 * later loads send.
 */
class CommentRefreshTask extends AsyncTask<Void, Void, Integer>{

	final BuyShowCommentActivity activity;
	
	CommentRefreshTask(BuyShowCommentActivity ac){
		activity = ac;
	}
	
	protected Integer refreshComments(Void... params) {
		activity.newComments.clear();
		activity.pageIndex = 1;
		activity.hasMore = false;
		
		// The fetched page replaces commentPage whatever its code.
		activity.commentPage = activity.dataManager.getCommentPage(activity.showId, null);
		
		if(activity.commentPage.getCode() == 0 && activity.commentPage.getComments() != null && activity.commentPage.getComments().size() > 0){					
			activity.newComments.addAll(activity.commentPage.getComments());
			
			// pageIndex is 1 here, so pageCount 3 sets hasMore true and pageCount 1 leaves it
			// false.
			if(activity.commentPage.getPageCount() > activity.pageIndex){
				activity.hasMore = true;
			}
		}
		
		return activity.commentPage.getCode();
	}
	
	protected void onRefreshResult(Integer result) {
		super.onPostExecute(result);
				
		// The loading state is only shown in onPreExecute when refreshing is set, so it is cleared
		// and the flag reset only in that case.
		if(activity.refreshing){
			activity.restoreLoading();
			activity.refreshing = false;
		}
		
		activity.commentScrollView.onRefreshComplete();
		
		if(result != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// The second argument is true here, and CommentLoadTask passes false for later pages.
		activity.refreshList(activity.newComments.size(),true);
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return refreshComments(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onRefreshResult(result);
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		// Clears a loading state shown in onPreExecute when the task is cancelled, and ends the
		// pull-to-refresh.
		activity.restoreLoading();
		activity.commentScrollView.onRefreshComplete();
	}

	@Override
	protected void onPreExecute() {
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// cancel(true) sends the task to onCancelled instead of onPostExecute, but the lines
			// below still run, so onCancelled also clears any loading state they show.
			cancel(true);
		}
		
		if(activity.refreshing){
			activity.showLoadingState(this, activity.context);
		}

	}
}
