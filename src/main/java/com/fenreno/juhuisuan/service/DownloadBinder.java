/*
 * Client-facing handle to ApkDownloadService. It starts a download only when no download thread is
 * alive, registers the progress listener, and sets stop or cancel requests that the download loop
 * and handler act on.
 */
package com.fenreno.juhuisuan.service;

import android.os.Binder;

import com.fenreno.juhuisuan.ui.activity.NotificationCallback;

public class DownloadBinder extends Binder {

	final ApkDownloadService service;

	public DownloadBinder(final ApkDownloadService service) {
		super();
		this.service = service;
	}

	public void startDownload() {
		if (service.downloadThread == null || !service.downloadThread.isAlive()) {
			service.progress = 0;
			service.showProgressNotification();
			new DownloadThread(this).start();
		}

	}

	public void setListener(final NotificationCallback listener) {
		service.listener = listener;
	}

	public void stopDownload() {
		this.service.stopRequested = true;
	}

	public boolean isStopRequested() {
		return this.service.stopRequested;
	}

	public void cancelDownload() {
		// Cancel goes through the handler as message 2, which clears the downloading flag and
		// removes the notification.
		this.service.handler.sendEmptyMessage(2);
	}

}
