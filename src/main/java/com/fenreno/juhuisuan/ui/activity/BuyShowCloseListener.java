/*
 * Click handler for BuyShowActivity that finishes the activity only when the clicked view is its
 * back button; it ignores clicks on any other view.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class BuyShowCloseListener implements View.OnClickListener {
    final BuyShowActivity activity;

    BuyShowCloseListener(final BuyShowActivity buyShowActivity) {
        this.activity = buyShowActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backImgBtn) {
            activity.finish();
        }
    }
}
