/*
 * Reloads the order list from page 1 off the UI thread. onPreExecute cancels the task when offline
 * and, if refreshing is set, shows a loading state bound to this task. refreshPage resets
 * pageIndex and hasMore and refills pendingItems. showRefreshResult clears the loading state and
 * the refreshing flag, ends the pull-to-refresh, toasts on a non-zero code and always calls
 * onOrdersLoaded with true. The page index, items and flags live on the activity and are shared
 * with JingJiaOrderLoadTask.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

class JingJiaOrderRefreshTask extends AsyncTask<Void, Void, Integer> {

    final JingJiaOrderActivity activity;

    JingJiaOrderRefreshTask(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    protected Integer refreshPage(Void... params) {
        this.activity.pendingItems.clear();
        // pageIndex is set to 1 before the fetch, so even after a failed refresh the next
        // load-more requests page 2.
        this.activity.pageIndex = 1;
        this.activity.hasMore = false;
        this.activity.orderBundle = this.activity.dataManager.fetchOrderPage(this.activity.pageIndex, this.activity.categoryValue, this.activity.appliedSortIndex);
        if (this.activity.orderBundle.getCode() == 0 && (this.activity.orderBundle.getGoods() != null && this.activity.orderBundle.getGoods().size() > 0)) {
            this.activity.pendingItems.addAll(this.activity.orderBundle.getGoods());
            // Example: pageCount 4 sets hasMore true, while pageCount 1 leaves it false.
            if (this.activity.orderBundle.getPageCount() > this.activity.pageIndex) {
                this.activity.hasMore = true;
            }
        }
        return this.activity.orderBundle.getCode();
    }

    protected void showRefreshResult(Integer result) {
        super.onPostExecute(result);
        if (this.activity.refreshing) {
            this.activity.restoreLoading();
            this.activity.refreshing = false;
        }
        this.activity.orderScroll.onRefreshComplete();
        if (result != 0) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        }
        // This call also runs on failure or empty goods, when pendingItems was cleared, so the
        // count passed is then 0.
        this.activity.onOrdersLoaded(this.activity.pendingItems.size(), true);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return refreshPage(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // restoreLoading and onRefreshComplete run here too, so a cancelled refresh does not leave the
        // spinner up.
        this.activity.restoreLoading();
        this.activity.orderScroll.onRefreshComplete();
    }

    @Override
    protected void onPostExecute(Integer result) {
        showRefreshResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (!NetworkUtil.isNetworkConnected(this.activity.context)) {
            this.activity.showToastRes(R.string.network_disconnected, this.activity.context);
            cancel(true);
        }
        if (this.activity.refreshing) {
            this.activity.showLoadingState(this, this.activity.context);
        }
    }

}
