/*
 * Click handler for the comment screen: the back button hides the keyboard and returns RESULT_OK
 * with the current comment count under "comment_cnt", and the send area hides the keyboard, then
 * checks login, network and input in turn before calling sendComment.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

class BuyShowCommentClickListener implements View.OnClickListener {
    final BuyShowCommentActivity activity;

    BuyShowCommentClickListener(final BuyShowCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backImgBtn) {

            activity.hideKeyboard(activity.commentEdt);
            Intent intent = new Intent();
            // The count is comments.size() at the moment of leaving, so the caller gets the size
            // of the list as it stands on this screen.
            intent.putExtra("comment_cnt", activity.comments.size());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (v == activity.doCommentLyt) {
            activity.hideKeyboard(activity.commentEdt);
            // 判断用户是否已登录
            if (activity.getDataManager().getUser() == null || activity.getDataManager().getUser().getEntityId() <= 0) {
                // 弹出提示条
                activity.showToast(activity.getResources().getString(
                                R.string.user_use_alert_not_login),
                        activity.context);
                // A user with an entity id of 0 or below counts as not logged in; each failed
                // check returns right after its toast, so at most one toast is shown.
                return;
            }

            // 检查网络连接状态
            if (!NetworkUtil.isNetworkConnected(activity.context)) {
                activity.showToastRes(R.string.network_disconnected,
                        activity.context);
                return;
            }

            String comment = activity.commentEdt.getText().toString();
            // Text that TextUtil treats as empty sends nothing and shows no message.
            if (!TextUtil.isEmpty(comment)) {
                activity.sendComment();
            }
        }
    }
}
