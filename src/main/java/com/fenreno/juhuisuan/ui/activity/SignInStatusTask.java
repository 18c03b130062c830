/*
 * Loads today's sign-in status into activity.signInStatus in the background, then sets the
 * right-hand title label to signed or not signed. SignInClickListener later reads both that field
 * and that label.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;

class SignInStatusTask extends AsyncTask<Void, Void, Integer> {
	final MainTabActivity activity;
	
	SignInStatusTask(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadSignInStatus(params);
	}

	protected Integer loadSignInStatus(Void[] params) {
		activity.signInStatus = activity.appManager.getSignInStatus();
		return activity.signInStatus.getCode();
	}

	@Override
	protected void onPreExecute() {

	}

	protected void onSignInStatusLoaded(Integer retCode){
		super.onPostExecute(retCode);
		switch (retCode) {
			case 0:
				// A count above 0 means signed in. Any non-zero return code leaves the label as it
				// was.
				if(activity.signInStatus.getCount() > 0){
					activity.funcRightTv.setText(R.string.has_sign_in);
				} else {
					activity.funcRightTv.setText(R.string.has_not_sign_in);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		onSignInStatusLoaded(result);
	}
}
