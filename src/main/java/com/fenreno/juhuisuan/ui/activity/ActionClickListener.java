/*
 * Routes clicks on the activity's views by comparing the clicked view against fields held on the
 * activity. Back returns the current like and comment counts as the result before finishing. The
 * like view checks login and network before calling sendLike. The link and comment views open
 * other activities, and the comment one is started for a result with request code 11.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

class ActionClickListener implements View.OnClickListener {
	
	final BuyShowInfoActivity activity;
	
	ActionClickListener(BuyShowInfoActivity ac){
		activity = ac;
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by reference, and a view that matches none of the four fields is
		// ignored.
		if(v == activity.backImgBtn){
			Intent data = new Intent();
		    data.putExtra("nice_cnt", activity.niceCnt);
		    data.putExtra("comment_cnt", activity.commentCnt);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			
		}else if(v == activity.doNiceLyt){//点赞
			// A missing user or an entity id of zero or below counts as not logged in, so no like
			// is sent.
			if (activity.getDataManager().getUser() == null || activity.getDataManager().getUser().getEntityId() <= 0) {
				activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login), activity.context);
			
			} else {
				// The network is checked here, before sendLike is called.
				if (!NetworkUtil.isNetworkConnected(activity.context)) {
					activity.showToastRes(R.string.network_disconnected, activity.context);
				} else {
					activity.sendLike();
				}
			}
			
		}else if(v == activity.doLinkLyt){
			Intent intent = new Intent(activity.context, WebViewLinkActivity.class);
			intent.putExtra("url_param", activity.goodLinkUrl);
			intent.putExtra("good_id", activity.goodId);
			activity.startActivity(intent);
			
		}else if(v == activity.doCommentLyt){
			Intent intent = new Intent(activity.context, BuyShowCommentActivity.class);
			intent.putExtra("show_id", activity.showId);
			activity.startActivityForResult(intent, 11);
		}
	}  

}
