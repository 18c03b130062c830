/*
 * Makes the order activity's mainFrame visible when the animation it is attached to ends, and
 * ignores start and repeat events. The matching hide listener hides mainFrame only if the sort
 * list is gone.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class JingJiaOrderPanelShowListener implements Animation.AnimationListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderPanelShowListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.mainFrame.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
