package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * Submits the number change (password, new phoneNumber, code) and hands the new number back
 * to the calling screen.
 */
class UpdateMobileTask extends AsyncTask {

    @Override
    protected void onPreExecute() {

        // 显示进度栏
        activity.showProgressRes(R.string.loading, activity.context, this,
                true);

    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.requestUpdateMobile();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleUpdateResult((Integer) result);
    }

    protected void onCancelled() {
        super.onCancelled();
        this.activity.updateTask = null;

    }

    /**
     * The reply comes back in a QueryParams: getCode() is the status, 0 meaning success, and
     * getMessage() is the error text, which is stored only on failure.
     */
    protected Integer requestUpdateMobile(String... params) {

        com.fenreno.juhuisuan.model.QueryParams queryParams = activity.dataManager.updateMobile(
                activity.password, activity.phoneNumber, activity.code);

        if (queryParams.getCode() != 0) {
            activity.errorMessage = queryParams.getMessage();
        }

        return queryParams.getCode();
    }

    protected void handleUpdateResult(Integer result) {
        super.onPostExecute(result);
        activity.dismissProgressDialog();

        // On success, the new number goes back as the "param_mobile" extra with RESULT_OK, and the
        // screen closes.
        if (result == 0) {
            // 成功
            activity.showToast(activity.getString(R.string.update_mobile_success),
                    activity.context);

            Intent data = new Intent();
            data.putExtra("param_mobile", activity.phoneNumber);
            activity.setResult(Activity.RESULT_OK, data);

            activity.finish();
        } else {
            // Shows the server's message when there is one, otherwise the generic failure text.
            if (TextUtil.isEmpty(activity.errorMessage)) {
                activity.showToast(activity.getString(R.string.action_failed), activity.context);
            } else {
                activity.showToast(activity.errorMessage, activity.context);
            }

        }

    }

    final UpdateMobileActivity activity;
    UpdateMobileTask(UpdateMobileActivity activity)
    {
        super();
        this.activity = activity;
    }
}
