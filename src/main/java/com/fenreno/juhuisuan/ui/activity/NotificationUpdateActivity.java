/*
 * Shows a progress screen for ApkDownloadService. It starts and binds the service on onResume or
 * onNewIntent while shouldBind is true and the application reports a download request. shouldBind
 * turns false at the first onStop, so coming back to the screen later does not bind again. A
 * connection, a progress listener and a handler, each built with this activity, get at the
 * package-private fields bound, downloadService, progressBar and currentPosText.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreno.juhuisuan.BaseApplication;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.service.ApkDownloadService;
import com.fenreno.juhuisuan.service.DownloadBinder;

public class NotificationUpdateActivity extends BaseActivity {

	private BaseApplication app;
	/**
	 * Holds the result of the last bindService call, and onDestroy unbinds only when it is true.
	 */
	boolean bound;
	private boolean shouldBind = true;
	/**
	 * Stays null until it is assigned; onDestroy checks for null before it asks isStopRequested.
	 */
	DownloadBinder downloadService;
	ProgressBar progressBar;
	TextView currentPosText;
	private Button cancelButton;

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton functionButton;

	ServiceConnection serviceConnection = new NotificationServiceConnection(
			this);
	NotificationCallback progressListener = new NotificationProgressListener(
			this);
	Handler handler = new NotificationProgressHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_progress);
		app = (BaseApplication) getApplication();
		cancelButton = (Button) findViewById(R.id.cancel);
		currentPosText = (TextView) findViewById(R.id.currentPos);
		progressBar = (ProgressBar) findViewById(R.id.progressbar1);
		cancelButton.setOnClickListener(new NotificationStopClickListener(this));
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(getResources().getString(R.string.update_alert_title));
		backButton = (ImageButton) findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(new NotificationCloseClickListener(this));
		functionButton = (ImageButton) findViewById(R.id.func_img_btn);
		// The shared header's function button is not used on this screen.
		functionButton.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only if a binding was made, connected yet or not. The service is stopped only when the binder
		// reports a stop request, otherwise the download keeps running after this screen closes.
		if (bound) {
			unbindService(serviceConnection);
		}
		if ((downloadService != null) && downloadService.isStopRequested()) {
			stopService(new Intent(this, ApkDownloadService.class));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ((shouldBind) && (app.isDownloadRequested())) {
			Intent i = new Intent(this, ApkDownloadService.class);
			startService(i);
			bound = bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ((shouldBind) && (app.isDownloadRequested())) {
			Intent i = new Intent(this, ApkDownloadService.class);
			startService(i);
			bound = bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		com.a.a.g.b(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// After the first stop, neither onResume nor onNewIntent will start or bind the service
		// again.
		shouldBind = false;
	}

}
