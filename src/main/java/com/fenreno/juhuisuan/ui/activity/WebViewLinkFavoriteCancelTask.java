/*
 * Background task that removes activity.goodId from favorites, passing it to deleteFavorites as a
 * string. A zero code clears isFavorite and updates the favorite view, any other code shows a
 * fixed failure toast, and the option panel is hidden either way.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;

class WebViewLinkFavoriteCancelTask extends AsyncTask<Void, Void, Integer> {
    final WebViewLinkActivity activity;

    WebViewLinkFavoriteCancelTask(WebViewLinkActivity act) {
        this.activity = act;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(Void... params) {
        PageResult result = activity.dataManager
                .deleteFavorites(String.valueOf(activity.goodId));
        return result.getCode();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Unlike the add task, success shows no toast, and a failure never shows a server message.
        if (result == 0) {
            activity.isFavorite = false;
            activity.updateFavoriteState(activity.isFavorite);
        } else {
            activity.showToast(
                    activity.getResources().getString(
                            R.string.my_favority_cancel_failed),
                    activity.context);
        }

        activity.optionLayout.setVisibility(View.GONE);
    }
}
