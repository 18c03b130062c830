/*
 * Deletes stale cached images through dataManager.clearCache on a background thread, so the file
 * scan stays off the main thread. Its overrides add nothing beyond calling super.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

public class StaleCacheClearTask extends AsyncTask<Void, Void, Integer> {
    final BaseActivity activity;

    /**
     * Protected, so only classes in this package or subclasses can build it.
     */
    protected StaleCacheClearTask(BaseActivity act) {
        this.activity = act;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // clearCache runs off the main thread. The task always returns 0 and reports no outcome.
        this.activity.dataManager.clearCache();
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
