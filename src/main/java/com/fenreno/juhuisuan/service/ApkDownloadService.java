/*
 * A bound service that downloads the app's APK to a fixed file and shows an ongoing progress
 * notification, then launches the package installer. Clients bind and receive a DownloadBinder.
 * Its startDownload shows the notification and spawns a DownloadThread, which calls startDownload
 * here, and that runs DownloadTask on yet another thread. DownloadTask writes the bytes and posts
 * messages to DownloadHandler, which updates notification id 0, toggles the application's
 * downloading flag and, on completion, calls installApk. Fields are package-private because the
 * binder, task and handler read and write them directly.
 */
package com.fenreno.juhuisuan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.fenreno.juhuisuan.BaseApplication;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.ui.activity.NotificationCallback;
import com.fenreno.juhuisuan.ui.activity.NotificationUpdateActivity;
import com.fenreno.juhuisuan.util.StorageUtils;

import java.io.File;

public class ApkDownloadService extends Service {

	/**
	 * Resolved once when the class loads. apkPath appends the file name directly, so downloadDir
	 * must end with a path separator.
	 */
	static final String downloadDir = StorageUtils.getDownloadDir();

	static final String apkPath = downloadDir + "juhuisuan.apk";

	private DownloadBinder binder;
	/**
	 * Volatile because it is written by the binder, the download thread and the handler and read
	 * across those threads; the download loop polls it after each chunk.
	 */
	volatile boolean stopRequested;
	Thread downloadThread;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * Percentage from 0 to 100, written by the download thread.
	 */
	int progress;
	BaseApplication app;

	boolean finished = false;
	/**
	 * The same object as the service; the handler and installApk use it to build intents and start
	 * activities.
	 */
	Context context = this;

	/**
	 * Set through DownloadBinder.setListener; DownloadTask checks it for null before sending
	 * progress callbacks.
	 */
	NotificationCallback listener;

	/**
	 * Created during construction with the no-argument Handler constructor, so it uses the looper
	 * of the thread that instantiates the service, which is the main thread for a
	 * framework-created service.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * The last percentage posted to the handler. DownloadTask posts only when progress reaches at
	 * least one point above it, which caps notification updates at about 100.
	 */
	int lastNotifiedProgress = 0;

	private Runnable downloadRunnable = new DownloadTask(this);

	/**
	 * Clears the stop flag before starting, so a download that was stopped earlier can run again.
	 */
	final void startDownload() {
		this.stopRequested = false;
		this.startDownloadThread();
	}

	/**
	 * Builds the notification under id 0, the same id the handler later updates or cancels.
	 * FLAG_ONGOING_EVENT keeps it in place while the download runs, and tapping it opens
	 * NotificationUpdateActivity.
	 */
	final void showProgressNotification() {
		String info = getResources().getString(R.string.download);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = info;
		long when = System.currentTimeMillis();
		// 第一步，创建Notification对象
		notification = new Notification(icon, tickerText, when);
		// 第二步，为Notification对象的属性赋值
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);

		contentView.setTextViewText(R.id.name, getResources().getString(R.string.download));
		notification.contentView = contentView;
		// 第三步，由Intent对象，创建PendingIntent对象
		// 作为Notification对象的contentIntent属性的值
		Intent notificationIntent = new Intent(this, NotificationUpdateActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT means the handler's completion PendingIntent for
		// the same activity replaces this one's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// 第四步，将该Notification对象添加到通知信息列表中
		notificationManager.notify(0, notification);
	}

	/**
	 * DownloadBinder checks this field's isAlive to refuse a second concurrent download.
	 */
	private void startDownloadThread() {
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	final void installApk() {
		File apkfile = new File(ApkDownloadService.apkPath);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
		listener.onUpdate("finish");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The binder is created in onCreate, which runs before any bind.
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.binder = new DownloadBinder(this);
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.app = (BaseApplication) this.getApplication();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the application's downloading flag whenever the service ends, including after the
		// handler's stopSelf on completion.
		app.setDownloading(false);
	}

}
