/*
 * Runs the update flow in Robolectric: the settings screen's update check, its dialog,
 * NotificationUpdateActivity bound to ApkDownloadService, and the download thread that drives the
 * screen's progress views and the notification. bindable builds the service and registers its
 * binder with the shadow application, so a screen started after it binds to that same instance.
 * One test downloads the whole file from the backend, one serves half of it from a local
 * HttpServer and cancels while it is held there, and one runs DownloadTask directly against a
 * server that drops the connection.
 */
package com.fenreno.juhuisuan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.BaseApplication;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.ui.activity.AppSetActivity;
import com.fenreno.juhuisuan.ui.activity.NotificationUpdateActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J33: update check from the settings, APK download with progress, install at the end. */
public class UpdateDownloadTest extends BackendTest {

	/** The service the system would create and bind for the update screen. */
	private static ApkDownloadService bindable() {
		// Building the service here gives the test a handle on its downloadThread and notification
		// fields.
		ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class).create().get();
		Context app = RuntimeEnvironment.getApplication();
		// Maps the service's ComponentName to its onBind result, so a later bindService for
		// ApkDownloadService receives this instance's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, ApkDownloadService.class), service.onBind(null));
		return service;
	}

	@Test
	public void checkDownloadAndInstall() throws Exception {
		AppSetActivity settings = start(AppSetActivity.class, intent(AppSetActivity.class));
		ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the check stops at the disconnected toast; the saved network is
		// put back next so the second tap reaches the backend.
		shadowOf(network).setActiveNetworkInfo(null);
		click(settings.findViewById(R.id.upgrade_check_lyt));
		assertEquals(settings.getString(R.string.network_disconnected), toast());
		shadowOf(network).setActiveNetworkInfo(online);
		click(settings.findViewById(R.id.upgrade_check_lyt));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1. 新增整点抢购提醒\n2. 修复已知问题", text(dialog, R.id.message_tv));
		click(dialog.findViewById(R.id.update_btn));
		// The update button closes the dialog, sets the application's download-requested flag and
		// starts NotificationUpdateActivity; that intent is reused below.
		assertFalse(dialog.isShowing());
		assertTrue(((BaseApplication) settings.getApplication()).isDownloadRequested());
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(NotificationUpdateActivity.class.getName(), open.getComponent().getClassName());

		// The service is registered before the screen starts so the screen's bind finds it.
		ApkDownloadService service = bindable();
		NotificationUpdateActivity screen = start(NotificationUpdateActivity.class, open);
		// The thread appears some time after binding; 500 polls of 10 ms wait up to about 5
		// seconds before the join.
		for (int i = 0; i < 500 && service.downloadThread == null; i++)
			Thread.sleep(10);
		service.downloadThread.join(10000);
		// Progress updates posted to the main looper run here, before the views are read.
		idle();
		assertEquals("当前进度 ： 100%", text(screen, R.id.currentPos));
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressbar1)).getProgress());
		assertTrue(screen.isFinishing());
		NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Once the download completes, the progress notification under id 0 is gone and the
		// service has started a view intent for the package installer.
		assertNull(shadowOf(notices).getNotification(0));
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// 262144 bytes is the full file the test expects, so the saved file must hold all of it.
		assertEquals(262144, new File(install.getData().getPath()).length());
	}

	/** A server that sends half the APK and waits: the cancel lands while the download is held at 50%. */
	@Test
	public void cancelMidwayStopsTheDownload() throws Exception {
		// A screen that never bound a service still finishes when cancel is tapped.
		NotificationUpdateActivity unbound = start(NotificationUpdateActivity.class, intent(NotificationUpdateActivity.class));
		click(unbound.findViewById(R.id.cancel));
		assertTrue(unbound.isFinishing());

		// The latch holds back the second half of the body: the handler declares 262144 bytes,
		// writes and flushes 131072, then waits for countDown or 10 seconds.
		CountDownLatch rest = new CountDownLatch(1);
		// Port 0 takes any free loopback port, which is read back into AppConfig.apkUrl.
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 262144);
			ex.getResponseBody().write(new byte[131072]);
			ex.getResponseBody().flush();
			try {
				rest.await(10, TimeUnit.SECONDS);
				ex.getResponseBody().write(new byte[131072]);
			} catch (Exception e) {
			}
			ex.close();
		});
		slow.start();
		AppConfig.apkUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/juhuisuan.apk";
		((BaseApplication) RuntimeEnvironment.getApplication()).setUpdating(true);
		ApkDownloadService service = bindable();
		NotificationUpdateActivity screen = start(NotificationUpdateActivity.class, intent(NotificationUpdateActivity.class));
		// Polls the label until it ends in 50%, which is 131072 of 262144 bytes, idling each turn
		// so posted progress lands; this gives up after about 5 seconds.
		for (int i = 0; i < 500 && !text(screen, R.id.currentPos).endsWith(" 50%"); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals("当前进度 ： 50%", text(screen, R.id.currentPos));
		// The notification's RemoteViews are inflated to read the progress text the service set,
		// which must agree with the screen's 50%.
		TextView shown = (TextView) service.notification.contentView.apply(service, null).findViewById(R.id.tv_progress);
		assertEquals("50%", shown.getText().toString());

		click(screen.findViewById(R.id.cancel));
		// Cancel is tapped before the latch opens, so the remaining bytes only arrive after the
		// cancel and the thread must end without finishing the file.
		rest.countDown();
		service.downloadThread.join(10000);
		idle();
		slow.stop(0);
		assertTrue(screen.isFinishing());
		NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notices).getNotification(0));
		// No install intent is started, and the download-requested flag is cleared.
		assertNull(shadowOf(service).getNextStartedActivity());
		assertFalse(service.downloadThread.isAlive());
		assertFalse(((BaseApplication) RuntimeEnvironment.getApplication()).isDownloadRequested());
	}

	/** The connection drops midway: the download's notice and flag do not stay behind. */
	@Test
	public void droppedDownloadClearsItsNotice() throws Exception {
		HttpServer cut = dropsAfter(131072);
		// The server from dropsAfter listens on loopback, and its port goes into apkUrl.
		AppConfig.apkUrl = "http://127.0.0.1:" + cut.getAddress().getPort() + "/juhuisuan.apk";
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		app.setUpdating(true);
		// The service is created without binding and its progress notice is shown by hand, so the
		// check below shows that the failed run removes it.
		ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class).create().get();
		service.showProgressNotification();
		// DownloadTask runs on the test thread, so it has ended when run returns.
		new DownloadTask(service).run();
		idle();
		cut.stop(0);
		NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notices).getNotification(0));
		assertFalse(app.isDownloadRequested());
	}
}
