/*
 * Holds one process-wide update flag: setUpdating and setDownloading both write the same field,
 * and isDownloadRequested reads it. It starts false.
 */
package com.fenreno.juhuisuan;

import android.app.Application;

/**
 * The application: holds whether an update download was asked for or is running.
 */
public class BaseApplication extends Application {

	private boolean downloadRequested;

	public void setUpdating(boolean updating) {
		this.downloadRequested = updating;
	}

	public boolean isDownloadRequested() {
		return downloadRequested;
	}

	public void setDownloading(boolean downloading) {
		this.downloadRequested = downloading;
	}
}
