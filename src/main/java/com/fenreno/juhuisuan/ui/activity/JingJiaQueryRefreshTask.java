/*
 * Reloads search results from page 1 off the UI thread. onPreExecute reads the search text into
 * keyWords, cancels the task when offline and, if refreshing is set, shows a loading state bound
 * to this task. refreshPage resets pageIndex and hasMore and refills pendingItems.
 * showRefreshResult clears refreshing and the loading state, ends the pull-to-refresh, toasts on
 * failure and calls onQueryResultsLoaded with true. onCancelled also ends the loading state and
 * the pull-to-refresh.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

class JingJiaQueryRefreshTask extends AsyncTask<Void, Void, Integer> {

    final JingJiaQueryActivity activity;

    JingJiaQueryRefreshTask(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    protected Integer refreshPage(Void... params) {
        this.activity.pendingItems.clear();
        // pageIndex is 1 before the fetch, so even after a failed refresh JingJiaQueryLoadTask
        // asks for page 2 next.
        this.activity.pageIndex = 1;
        this.activity.hasMore = false;
        PageResult page = this.activity.dataManager.fetchQueryPage(this.activity.pageIndex, this.activity.keyWords);
        if (page.getCode() == 0 && page.getGoods() != null && page.getGoods().size() > 0) {
            this.activity.pendingItems.addAll(page.getGoods());
            // Example: pageCount 3 sets hasMore true, while pageCount 1 leaves it false.
            if (page.getPageCount() > this.activity.pageIndex) {
                this.activity.hasMore = true;
            }
        }
        return page.getCode();
    }

    protected void showRefreshResult(Integer result) {
        super.onPostExecute(result);
        if (this.activity.refreshing) {
            this.activity.restoreLoading();
            this.activity.refreshing = false;
        }
        this.activity.queryScroll.onRefreshComplete();
        if (result != 0) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        }
        // This call also runs on failure, and the count is then 0 because pendingItems was
        // cleared.
        this.activity.onQueryResultsLoaded(this.activity.pendingItems.size(), true);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return refreshPage(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.activity.restoreLoading();
        this.activity.queryScroll.onRefreshComplete();
    }

    @Override
    protected void onPostExecute(Integer result) {
        showRefreshResult(result);
    }

    @Override
    protected void onPreExecute() {
        // keyWords is captured here, on the UI thread, so later pages use these words even if the
        // field changes.
        this.activity.keyWords = this.activity.searchEdit.getText().toString();
        if (!NetworkUtil.isNetworkConnected(this.activity.context)) {
            this.activity.showToastRes(R.string.network_disconnected, this.activity.context);
            cancel(true);
        }
        if (this.activity.refreshing) {
            this.activity.showLoadingState(this, this.activity.context);
        }
    }

}
