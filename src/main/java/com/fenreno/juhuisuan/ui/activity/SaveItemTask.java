/*
 * Background task that saves one key and value through the activity's data manager; callers pass a
 * single two-element String array, and the result is always 0.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

public class SaveItemTask extends
		AsyncTask<String[], Void, Integer> {

	protected SaveItemTask(BaseActivity act) {
		this.activity = act;
	}

	final BaseActivity activity;

	@Override
	protected Integer doInBackground(
			String[]... items) {

		// Only the first array is read, and only when it has exactly two entries; any other length
		// saves nothing.
		if (items != null && items[0].length == 2) {
			String[] item = items[0];
			this.activity.dataManager.saveItem(
					String.valueOf(item[0]), String.valueOf(item[1]));
		}
		return 0;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

	}
}
