package com.fenreno.juhuisuan.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenreno.juhuisuan.service.DownloadBinder;

/**
 * ServiceConnection for the download service
 *
 */
class NotificationServiceConnection implements ServiceConnection{
	
	final NotificationUpdateActivity activity;
	
	NotificationServiceConnection(NotificationUpdateActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The binder must be a DownloadBinder or the cast throws; the listener is set before
	 * startDownload so the first progress values reach the activity.
	 */
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Once the service is connected, the app holds a reference to it through the connection
		// interface and can call the methods it provides. Here the file download starts
		activity.downloadService = (DownloadBinder)service;
		// Mark the service as connected
		activity.bound = true;
		// Set the download progress callback
		activity.downloadService.setListener(activity.progressListener);
		// Start the download task.
		activity.downloadService.startDownload();
	}
	public void onServiceDisconnected(ComponentName name) {
		// Only the flag is cleared; downloadService keeps its last reference.
		activity.bound = false;	
	}
}
