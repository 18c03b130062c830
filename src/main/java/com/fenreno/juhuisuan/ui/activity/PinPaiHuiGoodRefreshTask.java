/*
 * Reloads the first page of a brand's goods in the background, resetting pageIndex to 1 and
 * hasMore to false before the request. On the UI thread it ends the pull-to-refresh state and
 * replaces the list through showGoods. The loading view is used only while activity.refreshing is
 * set.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 下拉刷新品牌会商品列表任务
 */
class PinPaiHuiGoodRefreshTask extends AsyncTask<Void, Void, Integer> {

    final PinPaiHuiGoodActivity activity;

    PinPaiHuiGoodRefreshTask(PinPaiHuiGoodActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // 刷新产品列表
        return refreshPage(params);
    }

    /**
     * @return 返回任务执行状态
     */
    protected Integer refreshPage(Void... params) {
        // 获取第一页分页结果数据
        activity.pendingList.clear();
        // Paging is reset before the request, so even a failed refresh leaves the activity on page
        // 1 with no more pages to load.
        activity.pageIndex = 1;
        activity.hasMore = false;
        PageResult pageTop = activity.dataManager.getBrandGoods(activity.pageIndex, activity.brandId);
        if (pageTop.getCode() == 0
            && pageTop.getGoods() != null && pageTop.getGoods().size() > 0) { // 请求成功且有新记录

            activity.pendingList.addAll(pageTop.getGoods());

            // 更新分页信息
            if (pageTop.getPageCount() > activity.pageIndex) {
                activity.hasMore = true;
            }

        }

        return pageTop.getCode();    // 返回分页信息
    }

    @Override
    protected void onPreExecute() {
        // 是否有可用网络
        if (!NetworkUtil.isNetworkConnected(activity.context)) {
            activity.showToastRes(R.string.network_disconnected, activity.context);
            cancel(true);
        }

        // 是否有刷新状态
        if (activity.refreshing) {
            activity.showLoadingState(this, activity.context);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // 恢复加载状态
        activity.restoreLoading();
        activity.scrollView.onRefreshComplete();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 更新刷新结果
        showRefreshResult(result);
    }

    protected void showRefreshResult(Integer result) {
        super.onPostExecute(result);
        // restoreLoading runs under the same refreshing check as showLoadingState, so the two stay
        // paired.
        if (activity.refreshing) {
            activity.restoreLoading();
            activity.refreshing = false;
        }
        activity.scrollView.onRefreshComplete();
        // Unlike loading more, the list is still replaced after a failure. pendingList was cleared
        // at the start, so a failed refresh shows an empty list with the toast.
        if (result != 0) {
            Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
        }
        activity.showGoods(activity.pendingList.size(), true);
    }

}
