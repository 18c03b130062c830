/*
 * Fetches the profile off the main thread with the token and open id the activity holds;
 * fetchUserInfo also refreshes the activity's open id from the reply.
 */
package com.fenreno.juhuisuan.wxapi;

import android.os.AsyncTask;

class UserInfoTask extends AsyncTask<String, Void, String> {
	final WXEntryActivity activity;

	UserInfoTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... strings) {
		return activity.fetchUserInfo(activity.accessToken, activity.openId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	}
}
