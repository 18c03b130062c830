/*
 * Runs the token exchange off the main thread and stores the parsed token and open id on the
 * activity. When both are non-empty, it broadcasts the open id to this app's package and finishes
 * the screen. It then starts UserInfoTask when both values are present, or shows the reload view
 * when either is empty.
 */
package com.fenreno.juhuisuan.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.fenreno.juhuisuan.util.JsonUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.AppConfig;

import org.json.JSONObject;

class TokenTask extends AsyncTask<String, Void, String> {
	final WXEntryActivity activity;

	TokenTask(WXEntryActivity activity) {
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
		// Reads the code the activity stored before execute, so no task arguments are needed.
		return activity.getToken(activity.code);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// An empty reply from a failed request makes this throw, and the catch leaves both
			// fields at their earlier values, which start empty.
			JSONObject obj = new JSONObject(result);
			activity.accessToken = JsonUtil.optStringValue(obj, "access_token", "");
			activity.openId = JsonUtil.optStringValue(obj, "openid", "");
			
			// An error reply (no token or open id) keeps the screen open with its reload option.
			if (TextUtil.isNotEmpty(activity.accessToken) && TextUtil.isNotEmpty(activity.openId)) {
				Intent intent = new Intent("com.fenreno.juhuisuan.OTHER_LOGIN_ACTION");
				intent.setPackage(activity.getPackageName());
				intent.putExtra("other_login_type", AppConfig.OTHER_LOGIN_TYPE_WECHAT);
				intent.putExtra("other_login_id", activity.openId);
				activity.sendBroadcast(intent, "com.fenreno.juhuisuan.permission.OTHER_LOGIN");
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtil.isNotEmpty(activity.accessToken) && TextUtil.isNotEmpty(activity.openId)) {
			UserInfoTask userInfoTask = new UserInfoTask(activity);
			userInfoTask.execute();
		}else{
			activity.reloadTextView.setVisibility(View.VISIBLE);
		}
	}
}
