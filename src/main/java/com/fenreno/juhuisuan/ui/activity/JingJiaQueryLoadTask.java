/*
 * Fetches the next page of search results off the UI thread for JingJiaQueryActivity. onPreExecute
 * cancels the task when offline. loadPage requests pageIndex + 1 for the stored keyWords, refills
 * pendingItems, and advances pageIndex and sets hasMore only on a successful non-empty page.
 * showResult toasts on a non-zero code and otherwise calls onQueryResultsLoaded with false.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

class JingJiaQueryLoadTask extends AsyncTask<Void, Void, Integer> {

    final JingJiaQueryActivity activity;

    JingJiaQueryLoadTask(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    protected Integer loadPage(Void... params) {
        this.activity.pendingItems.clear();
        PageResult page = this.activity.dataManager.fetchQueryPage(this.activity.pageIndex + 1, this.activity.keyWords);
        // A code of 0 counts as success.
        if (page.getCode() == 0 && (page.getGoods() != null && page.getGoods().size() > 0)) {
            this.activity.pendingItems.addAll(page.getGoods());
            this.activity.pageIndex = this.activity.pageIndex + 1;
            // Example: after page 2 of a pageCount of 2, pageIndex is 2 and hasMore becomes false.
            if (page.getPageCount() > this.activity.pageIndex) {
                this.activity.hasMore = true;
            } else {
                this.activity.hasMore = false;
            }
        }
        // A failure, or a success with no goods, leaves pageIndex and hasMore unchanged, so the
        // same page is requested on the next call.
        return page.getCode();
    }

    protected void showResult(Integer result) {
        super.onPostExecute(result);
        if (result != 0) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        } else {
            this.activity.onQueryResultsLoaded(this.activity.pendingItems.size(), false);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return loadPage(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (!NetworkUtil.isNetworkConnected(this.activity.context)) {
            this.activity.showToastRes(R.string.network_disconnected, this.activity.context);
            cancel(true);
        }
    }

}
