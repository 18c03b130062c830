/*
 * Sends the sign-in request in the background and stores the response in activity.signInInfo. On
 * the UI thread it shows the success dialog for code 0, or an error toast otherwise.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

class SignInTask extends AsyncTask<Void, Void, Integer> {
	final MainTabActivity activity;
	
	SignInTask(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return performSignIn(params);
	}

	protected Integer performSignIn(Void[] params) {
		activity.signInInfo = activity.appManager.signIn();
		return activity.signInInfo.getCode();
	}

	@Override
	protected void onPreExecute() {

	}

	protected void onSignInResult(Integer retCode){
		super.onPostExecute(retCode);
		switch (retCode) {
			case 0:
				activity.showSignInSuccessDialog();
				break;
			default:
				// The server message is shown when it is present; an empty message falls back to
				// the generic action_failed string.
				if(TextUtil.isEmpty(activity.signInInfo.getMessage())){
					Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.context, activity.signInInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		onSignInResult(result);
	}
}
