package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * After the hide animation, mainFrame is hidden only when the sort list is also gone. Otherwise it
 * would take the visible sort list away with it.
 */
class JingJiaOrderPanelHideListener implements Animation.AnimationListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderPanelHideListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.selectScroll.setVisibility(View.GONE);
        if (this.activity.sortListView.getVisibility() == View.GONE) {
            this.activity.mainFrame.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
