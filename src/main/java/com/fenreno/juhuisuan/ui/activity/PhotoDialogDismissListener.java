/*
 * Closes the activity's photo dialog on click without changing the avatar.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class PhotoDialogDismissListener implements View.OnClickListener {

    public void onClick(View v) {
        activity.photoDialog.dismiss();
    }

    final UserInfoSetActivity activity;

    PhotoDialogDismissListener(UserInfoSetActivity activity) {
        super();
        this.activity = activity;
    }
}
