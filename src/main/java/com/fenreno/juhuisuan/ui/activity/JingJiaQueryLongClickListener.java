/*
 * Returns true for every long click without acting, consuming the event so no other long-click
 * handling follows.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class JingJiaQueryLongClickListener implements View.OnLongClickListener {

    final JingJiaQueryActivity activity;

    JingJiaQueryLongClickListener(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View view) {
        return true;
    }
}
