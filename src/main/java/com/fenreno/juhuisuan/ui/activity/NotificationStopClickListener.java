package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listener para parada manual do progresso
 *
 */
class NotificationStopClickListener implements View.OnClickListener{
	final NotificationUpdateActivity activity;
	
	NotificationStopClickListener(NotificationUpdateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Stops and then cancels the download before closing; with no service connected yet there
		// is no download to stop, and the screen just closes.
		if (activity.downloadService != null) {
			activity.downloadService.stopDownload();		
			activity.downloadService.cancelDownload();
		}
		activity.finish();
	}
}
