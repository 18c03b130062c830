/*
 * Fetches the next page of orders off the UI thread and hands it to JingJiaOrderActivity.
 * onPreExecute cancels the task when there is no network, and AsyncTask then calls onCancelled
 * instead of onPostExecute. loadPage writes pendingItems, orderBundle, pageIndex and hasMore on
 * the activity, fields that JingJiaOrderRefreshTask also writes. showResult then shows a failure
 * toast or calls onOrdersLoaded with false, where the refresh task passes true.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

class JingJiaOrderLoadTask extends AsyncTask<Void, Void, Integer> {

    final JingJiaOrderActivity activity;

    JingJiaOrderLoadTask(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    protected Integer loadPage(Void... params) {
        this.activity.pendingItems.clear();
        // The request is for pageIndex + 1, and pageIndex only advances after a successful
        // non-empty page, so a failed or empty page is requested again next time.
        this.activity.orderBundle = this.activity.dataManager.fetchOrderPage(this.activity.pageIndex + 1, this.activity.categoryValue, this.activity.appliedSortIndex);
        // A code of 0 counts as success.
        if (this.activity.orderBundle.getCode() == 0 && (this.activity.orderBundle.getGoods() != null && this.activity.orderBundle.getGoods().size() > 0)) {
            this.activity.pendingItems.addAll(this.activity.orderBundle.getGoods());
            this.activity.pageIndex = this.activity.pageIndex + 1;
            // Example: with pageCount 3, loading page 2 sets hasMore true and loading page 3 sets
            // it false.
            if (this.activity.orderBundle.getPageCount() > this.activity.pageIndex) {
                this.activity.hasMore = true;
            } else {
                this.activity.hasMore = false;
            }
        }
        return this.activity.orderBundle.getCode();
    }

    protected void showResult(Integer result) {
        super.onPostExecute(result);
        if (result != 0) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        } else {
            this.activity.onOrdersLoaded(this.activity.pendingItems.size(), false);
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
