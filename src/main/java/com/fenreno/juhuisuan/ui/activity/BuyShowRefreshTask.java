/*
 * Background task that reloads the first page of shows for ownerUserId: it resets pageIndex to 1
 * and hasMore to false, fills newShows, and on success passes the count to refreshList with true.
 * When activity.refreshing is set, it shows the loading state before the fetch and restores it
 * afterwards; otherwise it ends the list's pull-to-refresh.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

class BuyShowRefreshTask extends AsyncTask<Void, Void, Integer> {
    final BuyShowActivity activity;

    BuyShowRefreshTask(BuyShowActivity buyShowActivity) {
        this.activity = buyShowActivity;
    }

    @Override
    protected void onPreExecute() {
        // 检查网络连接状态
        if (!NetworkUtil.isNetworkConnected(activity.context)) {
            activity.showToastRes(R.string.network_disconnected,
                    activity.context);

            // Cancelling skips doInBackground, and onCancelled runs later; the refreshing check
            // below still runs first, so a loading state may be shown and then closed by
            // onCancelled.
            this.cancel(true);
        }


        // 刷新列表开始，显示loading框
        if (activity.refreshing) {
            activity.showLoadingState(this, activity.context);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        activity.newShows.clear();


        // pageIndex and hasMore are reset before the fetch, so even a failed refresh leaves paging
        // at page 1 with no more pages.
        activity.pageIndex = 1;
        activity.hasMore = false;
        PageResult result = activity.dataManager.fetchShowPage(activity.pageIndex,
                activity.ownerUserId);
        if (result.getCode() == 0
                && result.getShows() != null && result.getShows().size() > 0) {
            activity.newShows.addAll(result.getShows());
            // Example: pageCount 4 sets hasMore to true so a later load-more can fetch page 2;
            // pageCount 1 leaves it false.
            if (result.getPageCount() > activity.pageIndex) {
                activity.hasMore = true;
            }

        }
        return result.getCode();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Undoes showLoadingState so the loading dialog or animation does not stay up, and ends
        // the list's pull-to-refresh.
        activity.restoreLoading();
        activity.listView.stopRefreshing();

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (activity.refreshing) {// 刷新从默认状态进入，需要隐藏loading

            activity.restoreLoading();

            activity.refreshing = false;
        } else {
            // 通知列表刷新结束
            activity.listView.stopRefreshing();
        }

        if (result != 0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            // true here is where BuyShowLoadMoreTask passes false; a zero code with no shows
            // passes a count of 0.
            activity.refreshList(activity.newShows.size(), true);
        }

    }
}
