/*
 * Starts LoginActivity when the clicked view is the activity's identityLayout; clicks on any other
 * view it is attached to do nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

class JingJiaSortMoreLoginListener implements View.OnClickListener {

    final JingJiaSortMoreActivity activity;

    JingJiaSortMoreLoginListener(JingJiaSortMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == this.activity.identityLayout) {
            this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
        }
    }

}
