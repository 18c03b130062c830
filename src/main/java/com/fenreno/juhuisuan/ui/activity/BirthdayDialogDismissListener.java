/*
 * Closes the activity's birthday dialog when clicked, without keeping any date picked on the
 * wheels.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class BirthdayDialogDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.birthdayDialog.dismiss();
    }

    final UserInfoSetActivity activity;

    BirthdayDialogDismissListener(UserInfoSetActivity activity) {
        super();
        this.activity = activity;
    }
}
