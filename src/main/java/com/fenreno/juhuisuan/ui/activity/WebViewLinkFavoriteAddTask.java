/*
 * Background task that adds activity.goodId to favorites through the data manager. On the UI
 * thread, a zero code marks the page as a favorite and shows a success toast; any other code shows
 * the server's message, or a fixed failure text when that message is empty. The option panel is
 * hidden in every case.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.TextUtil;

class WebViewLinkFavoriteAddTask extends AsyncTask<Void, Void, Integer> {
    final WebViewLinkActivity activity;

    WebViewLinkFavoriteAddTask(WebViewLinkActivity act) {
        this.activity = act;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(Void... params) {
        PageResult result = activity.dataManager.addFavorite(activity.goodId);
        // getCode is used as a status code: 0 means success. On failure getMessage carries
        // the message to show.
        if (result.getCode() != 0) {
            // errorMessage is written only on failure, and onPostExecute reads it only on failure.
            activity.errorMessage = result.getMessage();
        }
        return result.getCode();
    }

    @Override
    protected void onPostExecute(Integer result) {

        if (result == 0) {
            // isFavorite is set before updateFavoriteState, so the next click on the favorite view
            // starts the cancel task.
            activity.isFavorite = true;
            activity.updateFavoriteState(activity.isFavorite);

            activity.showToast(
                    activity.getResources().getString(R.string.action_success),
                    activity.context);
        } else if (TextUtil.isEmpty(activity.errorMessage)) {
            activity.showToast(
                    activity.getResources().getString(
                            R.string.my_favority_add_failed),
                    activity.context);
        } else {
            activity.showToast(activity.errorMessage, activity.context);
        }

        activity.optionLayout.setVisibility(View.GONE);

    }
}
