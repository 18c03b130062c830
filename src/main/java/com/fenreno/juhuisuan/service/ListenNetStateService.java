/*
 * Runs as a started-only service, since onBind returns null. It listens for connectivity changes
 * from onCreate until onDestroy and posts toasts through a handler made on the thread that built
 * the service.
 */
package com.fenreno.juhuisuan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

/**
 * 监听网络状态的服务：网络切换到移动数据时提示用户
 */
public class ListenNetStateService extends Service {

	public ConnectivityManager connectivityManager;

	public NetworkInfo networkInfo;

	private NetStateReceiver receiver = new NetStateReceiver(this);

	/**
	 * Created with the service, so it is bound to the looper of the thread that built it, which
	 * for a service is the main thread.
	 */
	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the service.
		unregisterReceiver(receiver);
	}

	final void showToast(Context context, String message, int duration) {
		// Posting to the handler means a caller on any thread gets its toast run on the handler's
		// thread.
		handler.post(new ToastRunnable(this, context, message, duration));
	}
}
