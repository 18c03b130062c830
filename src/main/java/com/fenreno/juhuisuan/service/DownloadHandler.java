/*
 * Turns the download thread's messages into notification and state changes on the handler's
 * thread. Message 0 means finished: clear the flag, remove the notification and install. Message 1
 * carries a percentage in arg1: redraw the progress, or switch to the completion notification at
 * 100. Message 2 means cancel or failure: clear the flag and remove the notification.
 */
package com.fenreno.juhuisuan.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.ui.activity.NotificationUpdateActivity;

@SuppressLint("HandlerLeak")
class DownloadHandler extends Handler {
	final ApkDownloadService service;

	DownloadHandler(final ApkDownloadService service) {
		super();
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0 :
				this.service.app.setDownloading(false);
				this.service.notificationManager.cancel(0);
				this.service.installApk();
				break;
			case 1 : {
				int p = msg.arg1;
				// A progress message handled after a cancel must not post the notification again.
				if (p < 100 && this.service.stopRequested) {
					break;
				}
				this.service.app.setDownloading(true);
				// Below 100, only the custom view is changed, and the notify call after the branch
				// publishes it. For example, arg1 of 37 sets the text "37%" and the bar to 37 of
				// 100.
				if (p < 100) {
					RemoteViews contentView = this.service.notification.contentView;
					contentView.setTextViewText(R.id.tv_progress, p + "%");
					contentView.setProgressBar(R.id.progressbar, 100, p, false);
				} else {
					// At 100, auto-cancel replaces the ongoing flag and the custom view is
					// dropped, so setLatestEventInfo's standard layout shows. The tap intent
					// carries completed=yes.
					this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
					this.service.notification.contentView = null;
					Intent intent = new Intent(this.service.context, NotificationUpdateActivity.class);
					intent.putExtra("completed", "yes");
					// 下载完毕后变换通知形式
					PendingIntent contentIntent = PendingIntent.getActivity(this.service.context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					this.service.notification.setLatestEventInfo(this.service.context,
							this.service.getResources().getString(R.string.download_success),
							this.service.getResources().getString(R.string.file_download_success), contentIntent);
					// stopSelf follows, ending the service; its onDestroy clears the downloading
					// flag again.
					this.service.finished = true;
					// 停止服务
					this.service.stopSelf();
				}
				// Reposts under id 0, replacing the notification that showProgressNotification
				// created.
				this.service.notificationManager.notify(0, this.service.notification);
				break;
			}
			case 2 :
				this.service.app.setDownloading(false);
				this.service.notificationManager.cancel(0);
				break;
		}
	}
}
