/*
 * Closes the photo dialog and starts the system picker for any image type with request code 22.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Picks a photo from the gallery; the result comes back as request 22.
 */
class PhotoBatchClickListener implements View.OnClickListener {

    final UserInfoSetActivity activity;

    PhotoBatchClickListener(UserInfoSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The dialog is dismissed first, so it is not left showing behind the picker.
        activity.photoDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 22);
    }
}
