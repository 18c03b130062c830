/*
 * Confirms an update dialog: a click dismisses the dialog, sets the static AppConfig.updateInfo to
 * the version name from the activity's updateInfo, starts NotificationUpdateActivity and then sets
 * the application's updating flag, which needs getApplication() to return a BaseApplication.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.BaseApplication;

class AppSetConfirmListener implements View.OnClickListener {

    final AppSetActivity activity;
    private final Dialog dialog;

    AppSetConfirmListener(AppSetActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        AppConfig.updateInfo = this.activity.updateInfo.getVersionName();
        BaseApplication application = (BaseApplication) this.activity.getApplication();
        this.activity.startActivity(new Intent(this.activity, NotificationUpdateActivity.class));
        application.setUpdating(true);
    }

}
