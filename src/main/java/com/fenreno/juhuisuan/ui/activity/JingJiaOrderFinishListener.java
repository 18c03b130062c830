/*
 * Finishes the JingJiaOrderActivity it was built with on any click, whichever view was tapped.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class JingJiaOrderFinishListener implements View.OnClickListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderFinishListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

}
