/*
 * Bridges the list's pull-to-refresh callback to BuyShowCommentActivity.loadComments, so a refresh
 * gesture reloads the comments through the activity.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.RefreshListener;

class BuyShowCommentReloadListener implements RefreshListener {
    final BuyShowCommentActivity activity;

    BuyShowCommentReloadListener(
            final BuyShowCommentActivity buyShowCommentActivity) {
        this.activity = buyShowCommentActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments();
    }
}
