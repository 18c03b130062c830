/*
 * Sends the registration data held in RegisterActivity's fields to the data manager on a
 * background thread and acts on the returned code, where 0 means success. The background step
 * writes userId and nickName back onto the activity on success, or registerError on failure, and
 * onPostExecute reads those fields on the UI thread. On success the user is stored app-wide and in
 * preferences, and the main tabs open. On failure the server message or a generic failure toast is
 * shown.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenreno.juhuisuan.AppDataManager;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.model.Period;
import com.fenreno.juhuisuan.util.PrefsStore;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 提交注册信息任务
 */
class RegisterSubmitTask extends AsyncTask<String, Void, Integer> {

    final RegisterActivity activity;

    RegisterSubmitTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // 提交注册信息
        return submitRegister(params);
    }

    /**
     * @param params 未使用
     * @return 提交注册信息结果（0=成功）
     */
    protected Integer submitRegister(String... params) {
        // 提交注册信息
        Period user = new Period();
        user.setEntityName(activity.nickName);
        user.setPassword(activity.password);
        user.setEmail(activity.email);
        user.setMobile(activity.phone);

        // The code from this result is returned unchanged as the task result. The same object
        // supplies the user id and nickname, or the error message.
        PageResult result = activity.dataManager.register(user);
        if (result.getCode() == 0) {
            activity.userId = result.getUserId();
            // The nickname from the server replaces the local one, which the form leaves empty.
            activity.nickName = result.getNickname();
        } else {
            activity.registerError = result.getMessage();
        }
        return result.getCode();
    }

    @Override
    protected void onPreExecute() {
        // 显示等待提示框
        activity.showProgressRes(R.string.loading, activity.context, this, true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancelling drops the activity's reference to this task.
        activity.submitTask = null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 关闭等待提示框
        onSubmitResult(result);
    }

    protected void onSubmitResult(Integer result) {
        super.onPostExecute(result);
        activity.dismissProgressDialog();
        if (result == 0) { // 注册成功，保存用户信息并跳转至主界面

            Period user = new Period();
            user.setEmail(activity.email);
            user.setEntityName(activity.nickName);
            user.setEntityId(activity.userId);
            user.setMobile(activity.phone);
            user.setPassword(activity.password);
            user.setLevel("1");
            AppDataManager.getInstance().setUser(user);

            // 保存登录用户信息
            PrefsStore prefsStore = PrefsStore.getInstance(activity.context).setNamespace("juhuisuan", "user");
            prefsStore.putBoolean("sp_is_login", true);
            prefsStore.putString("sp_user_name", user.getEntityName());
            prefsStore.putString("sp_user_mobile", user.getMobile());
            // The password itself is not kept, only a mark that the user has one.
            prefsStore.putString("sp_user_pswd", TextUtil.isEmpty(user.getPassword()) ? "" : "*");
            prefsStore.putString("sp_user_email", user.getEmail());
            prefsStore.putLong("sp_user_id", user.getEntityId());
            prefsStore.putString("sp_user_level", user.getLevel());
            // Birthday, sex and native place are never set on this fresh Period, so its defaults
            // are what gets stored.
            prefsStore.putString("sp_user_birthday", user.getBirthday());
            prefsStore.putInt("sp_user_sex", user.getSex());
            prefsStore.putString("sp_user_native_place", user.getNativePlace());

            // 跳转至主界面
            Intent intent = new Intent(activity.context, MainTabActivity.class);
            intent.putExtra("param_index", 3);
            activity.startActivity(intent);
        } else {    // 注册失败，提示用户
            // registerError is set only by a failed background run. An empty message falls back to
            // the generic failure string.
            if (TextUtil.isEmpty(activity.registerError)) {
                activity.showToast(activity.getString(R.string.action_failed), activity.context);
            } else {
                activity.showToast(activity.registerError, activity.context);
            }
        }
    }

}
