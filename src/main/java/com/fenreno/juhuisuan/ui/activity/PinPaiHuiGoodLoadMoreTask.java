/*
 * Fetches the next page of a brand's goods in the background into the activity's pendingList,
 * moving pageIndex and hasMore forward only on a non-empty success. On the UI thread it then
 * appends the goods through showGoods or shows a failure toast. The activity's pageIndex, hasMore
 * and pendingList are shared with PinPaiHuiGoodRefreshTask.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 下拉加载更多产品任务（Task）
 */
class PinPaiHuiGoodLoadMoreTask extends AsyncTask<Void, Void, Integer> {

    final PinPaiHuiGoodActivity activity;

    PinPaiHuiGoodLoadMoreTask(PinPaiHuiGoodActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // 加载下一页的产品列表
        return loadPage(params);
    }

    /**
     * @return 返回任务执行状态
     */
    protected Integer loadPage(Void... params) {
        // Cleared first, so a failed or empty load leaves nothing to append.
        activity.pendingList.clear();
        // pageIndex + 1 is requested but pageIndex is left unchanged until success, so after a
        // failure a retry asks for the same page.
        PageResult pageTop = activity.dataManager.getBrandGoods(activity.pageIndex + 1, activity.brandId);
        if (pageTop.getCode() == 0
            && pageTop.getGoods() != null && pageTop.getGoods().size() > 0) { // 请求成功且有新记录

            activity.pendingList.addAll(pageTop.getGoods());

            // 更新分页信息
            activity.pageIndex++;
            // For example, with pageIndex 2 after the increment, a pageCount of 3 sets hasMore
            // true and a pageCount of 2 sets it false.
            if (pageTop.getPageCount() > activity.pageIndex) {
                activity.hasMore = true;
            } else {
                activity.hasMore = false;
            }

        }

        // A code of 0 with no goods still returns 0, so showGoods appends nothing and pageIndex
        // stays put.
        return pageTop.getCode();
    }

    @Override
    protected void onPreExecute() {
        if (!NetworkUtil.isNetworkConnected(activity.context)) {   // 无网络连接提示用户
            activity.showToastRes(R.string.network_disconnected, activity.context);
            // Cancelling here means onCancelled runs instead of onPostExecute, so no result is
            // shown.
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 更新商品列表
        showResult(result);
    }

    /**
     * @param result 加载信息
     */
    protected void showResult(Integer result) {
        // 更新加载列表
        super.onPostExecute(result);
        // Any non-zero code, including the 1 of a network failure, shows action_failed, and
        // nothing is appended.
        if (result != 0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        } else {
            // false tells showGoods to append to the rows already shown.
            activity.showGoods(activity.pendingList.size(), false);
        }
    }

}
