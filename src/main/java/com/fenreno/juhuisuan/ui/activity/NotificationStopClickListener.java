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
		// Stops and then cancels the download before closing; downloadService must already be set
		// by the service connection.
		activity.downloadService.stopDownload();		
		activity.downloadService.cancelDownload();
		activity.finish();
	}
}
