package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * Asynchronous task that loads the version update.
 *
 */
class AppSetLoadTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * The fetched update info is stored on the activity so the UI thread can read it after the
	 * background step.
	 */
	final AppSetActivity activity;

	AppSetLoadTask(AppSetActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * Asynchronous work of the version update.
	 * @param voids the loader's parameters.
	 * @return result code of loading the objects, zero - success.
	 */
	protected Integer doInBackground(Void... voids) {
		return fetchUpdateInfo(voids);
	}
	/**
	 * Called when the asynchronous load is complete
	 * @param resultCode result code, zero - success.
	 */
	@Override
	protected void onPostExecute(Integer resultCode) {
		onUpdateInfoFetched(resultCode);
	}
	@Override
	protected void onCancelled(){
		super.onCancelled();
	}
	/**
	 * Unlike the list tasks, no network check is made before loading.
	 */
	@Override
	protected void onPreExecute() {
		// Show the loading indicator.
		activity.showLoadingState(this, activity.context);
	}
	/**
	 * Asynchronous work of the version update
	 * @param voids basic parameters
	 * @return the loader's result code, zero - success.
	 */
	protected Integer fetchUpdateInfo(Void... voids) {
		activity.updateInfo = activity.dataManager.fetchAppUpdate();
		// updateInfo is replaced on every run, and its result code is the task's result, zero for
		// success.
		return activity.updateInfo.getCode();
	}
	
	/**
	 * called after the asynchronous load
	 * @param resultCode result code, zero - success.
	 */
	protected void onUpdateInfoFetched(Integer resultCode) {
		super.onPostExecute(resultCode);
		// The indicator is restored before any branch, so it hides on success and on failure
		// alike.
		activity.restoreLoading();
		// Handle other results
		if(resultCode != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
		}
		// No valid new version: say that the current version is the newest.
		else if(TextUtil.isEmpty(activity.updateInfo.getVersionName()) || activity.updateInfo.getVersionCode() <= -1){
			// An empty version name or a version code of -1 or lower counts as no newer version.
			Toast.makeText(activity.context, R.string.update_last_version, Toast.LENGTH_LONG).show();
		}
        // Show the update dialog
		else{
			activity.showUpdateDialog();
		}
	}
}
