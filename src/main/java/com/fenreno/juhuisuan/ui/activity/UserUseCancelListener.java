package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the logout dialog. Login state is left unchanged.
 */
class UserUseCancelListener implements View.OnClickListener {
    final UserUseActivity activity;

    private final Dialog dialog;

    UserUseCancelListener(UserUseActivity ua, Dialog dial) {
        this.activity = ua;
        dialog = dial;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
