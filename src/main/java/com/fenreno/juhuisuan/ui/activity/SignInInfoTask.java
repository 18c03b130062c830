/*
 * Fetches app update info off the UI thread into activity.updateInfo. On code 0 it shows the
 * activity's update dialog, but only when the response carries a version name and a usable version
 * code.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.util.TextUtil;

class SignInInfoTask extends AsyncTask<Void, Void, Integer> {
	final MainTabActivity activity;
	
	SignInInfoTask(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return fetchUpdateInfo(params);
	}

	protected Integer fetchUpdateInfo(Void[] params) {
		activity.updateInfo = activity.appManager.fetchAppUpdate();
		return activity.updateInfo.getCode();
	}

	@Override
	protected void onPreExecute() {

	}

	protected void onSignInInfoLoaded(Integer retCode){
		super.onPostExecute(retCode);
		switch (retCode) {
			case 0:
				// Both checks must pass. For example, a versionCode of -1 suppresses the dialog
				// even when a name is present. Non-zero codes are ignored silently.
				if(!TextUtil.isEmpty(activity.updateInfo.getVersionName()) && activity.updateInfo.getVersionCode() > -1){
					activity.showUpdateDialog();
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
		onSignInInfoLoaded(result);
	}
}
