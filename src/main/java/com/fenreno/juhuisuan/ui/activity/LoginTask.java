/*
 * Logs in on a worker thread with the account and password typed into LoginActivity. On the UI
 * thread it then either saves the returned user profile and opens the main tabs, or shows an error
 * toast. The response travels through activity.userModel: it is written in doInBackground and read
 * in onPostExecute. The progress dialog from onPreExecute is dismissed when the result arrives. A
 * cancelled task runs onCancelled instead, which clears activity.loginTask.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenreno.juhuisuan.AppDataManager;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Period;
import com.fenreno.juhuisuan.util.PrefsStore;
import com.fenreno.juhuisuan.util.TextUtil;

class LoginTask extends AsyncTask<String, Void, Integer> {
	final LoginActivity activity;
	
	LoginTask(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return loginRequest(params);
	}

	protected Integer loginRequest(String[] params) {		
		// The varargs given to execute are not used; the credentials come from inputAccount and
		// inputPassword.
		activity.userModel = activity.dataManager.login(activity.inputAccount, activity.inputPassword);
		return activity.userModel.getCode();
	}
	
	protected void onLoginResult(Integer result){
		// AsyncTask's base onPostExecute is empty, so this call changes nothing.
		super.onPostExecute(result);
		activity.dismissProgressDialog();
		// Code 0 is success. Any other code shows the server message, or a generic failure string
		// when that message is empty.
		if(result == 0){
			Period user = activity.userModel.getOwner();
			// Without an owner in the response the app still navigates onward, but saves nothing
			// and does not set AppDataManager's user.
			if(user != null){	
				AppDataManager.getInstance().setUser(user);
				// Each profile field is stored under the juhuisuan/user namespace, together with
				// sp_is_login set to true.
				PrefsStore preferences = PrefsStore.getInstance(activity.context).setNamespace("juhuisuan", "user");
				preferences.putBoolean("sp_is_login", true);
				preferences.putString("sp_user_name", user.getEntityName());
				preferences.putString("sp_user_mobile", user.getMobile());
				// The password itself is not kept, only a mark that the user has one.
				preferences.putString("sp_user_pswd", TextUtil.isEmpty(activity.inputPassword) ? "" : "*");
				preferences.putString("sp_user_email", user.getEmail());
				preferences.putLong("sp_user_id", user.getEntityId());
				preferences.putString("sp_user_level", user.getLevel());
				preferences.putString("sp_user_birthday", user.getBirthday());
				preferences.putInt("sp_user_sex", user.getSex());
				preferences.putString("sp_user_native_place", user.getNativePlace());
				preferences.putString("sp_user_pic", user.getAvatarUrl());
			}
			
			Intent toMainTabIntent = new Intent(activity.context, MainTabActivity.class);
			// The extra param_index is set to 3 for MainTabActivity.
			toMainTabIntent.putExtra("param_index", 3);
			activity.startActivity(toMainTabIntent);
			
		} else {
			if(TextUtil.isEmpty(activity.userModel.getMessage())){
				activity.showToast(activity.getString(R.string.action_failed), activity.context);
			} else {
				activity.showToast(activity.userModel.getMessage(), activity.context);
			}
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Dropping the reference means the next login must build a fresh task.
		activity.loginTask = null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		onLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressRes(R.string.loading, activity.context, this, true);
	}
}
