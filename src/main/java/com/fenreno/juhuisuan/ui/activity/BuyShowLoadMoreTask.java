/*
 * Background task that fetches the page after activity.pageIndex for ownerUserId into newShows
 * and, on a non-empty success, advances pageIndex and sets hasMore. On the UI thread it either
 * shows a failure toast or passes the new count to refreshList with false. It writes the same
 * activity fields that BuyShowRefreshTask writes.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

class BuyShowLoadMoreTask extends AsyncTask<Void, Void, Integer> {
    final BuyShowActivity activity;

    BuyShowLoadMoreTask(BuyShowActivity buyShowActivity) {
        this.activity = buyShowActivity;
    }

    @Override
    protected void onPreExecute() {

        // 检查网络连接状态
        if (!NetworkUtil.isNetworkConnected(activity.context)) {
            activity.showToastRes(R.string.network_disconnected,
                    activity.context);

            // Cancelling here means doInBackground is skipped and onCancelled runs instead of
            // onPostExecute.
            this.cancel(true);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        activity.newShows.clear();

        int nextPageIndex = activity.pageIndex + 1;

        PageResult result = activity.dataManager.fetchShowPage(nextPageIndex,
                activity.ownerUserId);

        // Example: at pageIndex 2 with pageCount 3, page 3 is fetched, pageIndex becomes 3 and
        // hasMore becomes false; a failed or empty page leaves both fields unchanged.
        if (result.getCode() == 0
                && result.getShows() != null && result.getShows().size() > 0) {

            activity.newShows.addAll(result.getShows());
            activity.pageIndex++;

            if (result.getPageCount() > activity.pageIndex) {
                activity.hasMore = true;
            } else {
                activity.hasMore = false;
            }
        }
        // A zero code with no shows still counts as success, so refreshList is called with a count
        // of 0.
        return result.getCode();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);


        if (result != 0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.refreshList(activity.newShows.size(), false);
        }

    }
}
