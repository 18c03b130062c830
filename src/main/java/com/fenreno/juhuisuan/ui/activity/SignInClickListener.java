/*
 * Handles the sign-in button on the main screen. It checks login, network and whether the user has
 * already signed in, and only then starts a new SignInTask.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.a.a.g;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

class SignInClickListener implements View.OnClickListener {
	final MainTabActivity activity;
	
	SignInClickListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.appManager.getUser() != null) {
			if (!NetworkUtil.isNetworkConnected(activity.context)) {
				Toast.makeText(activity.context,activity.getResources().getString(R.string.network_disconnected), Toast.LENGTH_SHORT).show();
				return;
			}
			// A null status, a positive count, or a label already reading has_sign_in all count as
			// already signed in, so no request is sent.
			if(activity.signInStatus == null || activity.signInStatus.getCount() > 0 
					|| activity.getResources().getString(R.string.has_sign_in).equals(activity.funcRightTv.getText())) {
				Toast.makeText(activity.context,activity.getResources().getString(R.string.sign_in_success_done), Toast.LENGTH_SHORT).show();
				return;
			}
			// When checkNetworkForTask returns true the click stops here; otherwise a new task
			// replaces the reference stored on the activity.
			if(activity.checkNetworkForTask(activity.signInTask)) return;
			activity.signInTask = new SignInTask(activity);
			activity.signInTask.execute();
		} else {
			Toast.makeText(activity.context,activity.getResources().getString(R.string.user_use_alert_not_login), Toast.LENGTH_SHORT).show();
		}
		
		// Reached when logged out or after a task starts, but skipped by the early returns above.
		g.a(activity.context, "main_sign_in");
	}
}
