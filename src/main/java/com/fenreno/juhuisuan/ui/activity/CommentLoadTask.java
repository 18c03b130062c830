package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Loads a further page of comments, passing the next-page cursor of the page last
 * loaded, kept in activity.commentPage.
 */
class CommentLoadTask extends AsyncTask<Void, Void, Integer>{

	final BuyShowCommentActivity activity;
	
	CommentLoadTask(BuyShowCommentActivity ac){
		activity = ac;
	}
	
	protected Integer loadComments(Void... params) {
		// Cleared before the fetch, so newComments holds only this page when refreshList reads its
		// size.
		activity.newComments.clear();
		
		PageResult pageResult = activity.dataManager.getCommentPage(activity.showId, activity.commentPage.getNextCursor());

		// A code of 0 is treated as success here and in onLoadResult. An empty or null list
		// adds nothing and leaves hasMore unchanged.
		if(pageResult.getCode() == 0 && pageResult.getComments() != null && pageResult.getComments().size() > 0){					
			activity.newComments.addAll(pageResult.getComments());
			
			activity.commentPage.setNextCursor(pageResult.getNextCursor());
			activity.pageIndex++;
			if(pageResult.getPageCount() > activity.pageIndex){
				activity.hasMore = true;
			}else{
				activity.hasMore = false;
			}
		}
		
		return pageResult.getCode();
	}
	
	protected void onLoadResult(Integer result) {
		super.onPostExecute(result);
		
		if(result != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// Passes false, where CommentRefreshTask passes true for a first-page reload.
		activity.refreshList(activity.newComments.size(),false);
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadComments(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onLoadResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			cancel(true);
		}
	}
}
