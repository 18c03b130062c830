/*
 * Bridges the list's bottom-reached callback to BuyShowCommentActivity.loadMoreComments, so
 * reaching the end of the comment list asks for more comments.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.ui.view.BottomListener;

class BuyShowCommentLoadMoreListener implements BottomListener {
    final BuyShowCommentActivity activity;

    BuyShowCommentLoadMoreListener(
            final BuyShowCommentActivity buyShowCommentActivity) {
        this.activity = buyShowCommentActivity;
    }

    @Override
    public void onBottom() {
        activity.loadMoreComments();
    }
}
