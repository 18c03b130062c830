/*
 * Fetches the next page of group-buy goods for TuanGouActivity in the background and passes the
 * new items to showGoods. The worker fills the shared pendingList. It advances pageIndex and
 * hasMore only when the page came back with goods. The UI-thread step then shows either a failure
 * toast or the pending items.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 下拉加载更多
 */
class TuanGouLoadMoreTask extends AsyncTask<Void, Void, Integer> {

    final TuanGouActivity activity;

    TuanGouLoadMoreTask(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // 获取下一页团购商品
        return loadMore(params);
    }

    /**
     * @return 任务执行状态
     */
    protected Integer loadMore(Void... params) {
        // 获取下一页数据
        activity.pendingList.clear();
        // Asks for pageIndex + 1 without changing pageIndex, so a failed or empty page leaves
        // paging as it was, and the same page is requested next time.
        PageResult pageTop = activity.dataManager.getTuanGouGoods(activity.pageIndex + 1);
        if (pageTop.getCode() == 0
                && pageTop.getGoods() != null && pageTop.getGoods().size() > 0) { // 请求成功且有新记录

            activity.pendingList.addAll(pageTop.getGoods());

            // 更新分页信息
            activity.pageIndex++;
            // After the increment, pageIndex is the page just loaded. With pageIndex 2 and
            // pageCount 3, the task loads page 3, pageIndex becomes 3 and hasMore becomes false.
            if (pageTop.getPageCount() > activity.pageIndex) {
                activity.hasMore = true;
            } else {
                activity.hasMore = false;
            }

        }

        return pageTop.getCode();
    }

    @Override
    protected void onPreExecute() {
        // 无网络连接
        if (!NetworkUtil.isNetworkConnected(activity.context)) {
            activity.showToastRes(R.string.network_disconnected, activity.context);
            // Cancelling before execution keeps doInBackground from running, and onPostExecute is
            // then not called.
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 更新推荐商品
        onLoadMoreResult(result);
    }

    /**
     * @param result 加载信息
     */
    protected void onLoadMoreResult(Integer result) {
        super.onPostExecute(result);
        // 提示错误
        if (result != 0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        } else {
            activity.showGoods(activity.pendingList.size(), false);
        }
    }

}
