/*
 * Click handler that only dismisses the dialog it was built with and changes no user or activity
 * state; UserUseLogoutListener is the handler that logs out.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.view.View;

class UserUseCancelListener implements View.OnClickListener {
    final UserUseActivity activity;

    private final Dialog dialog;

    UserUseCancelListener(UserUseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
