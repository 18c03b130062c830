/*
 * Clears the image cache directory on a background thread for AppSetActivity and reports the
 * result on the UI thread. onPreExecute shows the activity's loading state, and doInBackground
 * passes the Boolean from clearDirectory through clearCache. onPostExecute hands that result to
 * onCacheCleared, which ends the loading state and then shows either a failure toast or a zero
 * cache size with a success toast.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.StorageUtils;

/**
 * 去除缓存
 */
class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

    final AppSetActivity activity;

    ClearCacheTask(AppSetActivity activity) {
        this.activity = activity;
    }

    /**
     * @param params 参数
     * @return 任务处理结果
     */
    protected Boolean clearCache(Void... params) {
        // 清除缓存（目录）
        return StorageUtils.clearDirectory(StorageUtils.getImageCacheDir());
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs off the UI thread, and its Boolean is what onPostExecute later receives.
        return clearCache(params);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoadingState(this, activity.context);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // 处理任务结果
        onCacheCleared(result);
    }

    /**
     * 处理任务结果
     *
     * @param result 清除结果
     */
    protected void onCacheCleared(Boolean result) {
        // 更新进度条状态
        activity.restoreLoading();
        if (!result) { // files left in the cache: the clear failed
            activity.showToast(activity.getString(R.string.action_failed), activity.context);
            return;
        }
        // 更新缓存显示
        activity.sizeTv.setText("0K");
        // 显示提示信息
        activity.showToast(activity.getResources().getString(R.string.user_use_success_clear_img), activity.context);
    }

}
