/*
 * Closes the photo dialog and starts the camera with request code 11, having it write the photo to
 * a fixed file.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes a photo with the camera into temp.jpg on external storage; the result comes back as
 * request 11.
 */
class PhotoManualClickListener implements View.OnClickListener {

    final UserInfoSetActivity activity;

    PhotoManualClickListener(UserInfoSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.photoDialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is fixed, so each new capture overwrites the last temp.jpg.
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        // With EXTRA_OUTPUT set, the camera writes the full-size picture to this file instead of
        // returning a small bitmap in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, 11);
    }
}
