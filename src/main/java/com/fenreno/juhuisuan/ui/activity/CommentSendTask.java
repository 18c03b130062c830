/*
 * Posts the comment field's text for the current show off the UI thread. On a zero code it clears
 * the field and reloads comments through the activity. The result is kept on activity.sendResult
 * so onPostExecute can show its message, and any nonzero code counts as failure. Without a network
 * connection the task is cancelled before sending.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

class CommentSendTask extends AsyncTask<Void, Void, Integer>{

	final BuyShowCommentActivity activity;
	
	CommentSendTask(BuyShowCommentActivity ac){
		activity = ac;
	}
	
	protected Integer sendComment(Void... params) {
		activity.sendResult = activity.dataManager.sendComment(activity.commentEdt.getText().toString(), activity.showId);
		return activity.sendResult.getCode();
	}
	
	protected void onSendResult(Integer result) {
		super.onPostExecute(result);
		
		if(result != 0){
			// On failure the server message is shown when there is one, otherwise the generic
			// failure string.
			if(TextUtil.isEmpty(activity.sendResult.getMessage())){
				activity.showToast(activity.getResources().getString(R.string.action_failed), activity.context);
			}else{
				activity.showToast(activity.sendResult.getMessage(), activity.context);
			}
			return ;
		}
		
		activity.commentEdt.setText("");
		
		// The list is reloaded only after a zero code, and a failure keeps the typed text.
		activity.loadComments();
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return sendComment(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onSendResult(result);
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		activity.restoreLoading();
	}

	@Override
	protected void onPreExecute() {
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			cancel(true);
		} 
	}
}
