/*
 * Confirm button of the update dialog. It closes the dialog, records the version to install, opens
 * NotificationUpdateActivity and marks the application as updating.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.BaseApplication;

class UpdateDialogConfirmListener implements View.OnClickListener {
	final MainTabActivity activity;
	private final Dialog dialog;
	
	UpdateDialogConfirmListener(MainTabActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The static version name is set before the activity starts, so it is already in place
		// when that activity runs.
		AppConfig.updateVersion = activity.updateInfo.getVersionName();
		// The cast requires the application object to be a BaseApplication; anything else throws
		// ClassCastException.
		BaseApplication application = (BaseApplication)activity.getApplication();
		Intent intent = new Intent(activity, NotificationUpdateActivity.class);
		activity.startActivity(intent);
		application.setUpdating(true);
	}
	
}
