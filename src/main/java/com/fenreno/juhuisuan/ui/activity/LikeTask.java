/*
 * Sends a like for the activity's show off the UI thread and, on a zero code, increments niceCnt
 * and shows it in niceCntTv. The result is held in activity.likeResult so its message can be shown
 * on failure. This task does no network check of its own.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

class LikeTask extends AsyncTask<Void, Void, Integer>{
	
	final BuyShowInfoActivity activity;
	
	LikeTask(BuyShowInfoActivity ac){
		activity = ac;
	}
	
	protected Integer likeShow(Void... params) {
		activity.likeResult = activity.dataManager.likeShow(activity.showId);
		return activity.likeResult.getCode();
	}
	
	protected void onLikeResult(Integer result) {
		super.onPostExecute(result);
		
		if(result != 0){
			if(TextUtil.isEmpty(activity.likeResult.getMessage())){
				activity.showToast(activity.getResources().getString(R.string.action_failed), activity.context);
			}else{
				activity.showToast(activity.likeResult.getMessage(), activity.context);
			}
			return ;
		}
		
		// niceCnt is what the back button returns as nice_cnt, so the count passed back includes
		// likes made here.
		activity.niceCnt++;
		activity.niceCntTv.setText(activity.niceCnt+"");
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return likeShow(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onLikeResult(result);
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {

	}
}
