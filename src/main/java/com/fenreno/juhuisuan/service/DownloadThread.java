/*
 * Thread whose only job is to call the service's startDownload, which in turn spawns the actual
 * download thread.
 */
package com.fenreno.juhuisuan.service;

class DownloadThread extends Thread {
	final DownloadBinder binder;

	DownloadThread(final DownloadBinder binder) {
		super();
		this.binder = binder;
	}

	public void run() {
		binder.service.startDownload();
	}
}
