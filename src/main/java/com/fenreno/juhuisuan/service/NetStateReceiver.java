/*
 * Connectivity receiver owned by ListenNetStateService. On each connectivity change it stores the
 * connectivity manager and active network info on the service. When a network is available and its
 * type name is "mobile", it calls the service's showToast with a long toast of
 * network_mobile_mention.
 */
package com.fenreno.juhuisuan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;

/**
 * <p>
 * 说明：监听手机网络状态改变的广播接收者
 * </p>
 */
class NetStateReceiver extends BroadcastReceiver {

    final ListenNetStateService service;

    NetStateReceiver(final ListenNetStateService service) {
        super();
        this.service = service;
    }

    public void onReceive(Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Looked up again on every broadcast and stored on the service together with the
            // network info, so the service holds the latest state.
            this.service.connectivityManager = (ConnectivityManager)service.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 如果没有网络连接，networkInfo 则为 null
            this.service.networkInfo = this.service.connectivityManager.getActiveNetworkInfo();
            if (this.service.networkInfo != null && this.service.networkInfo.isAvailable()) {
            	// 如果当前的网络连接成功并且网络连接可用
                String name = this.service.networkInfo.getTypeName();
                // Lowercased before comparing, so "MOBILE" also matches; any other type name
                // produces no toast.
                if ("mobile".equals(name.toLowerCase())) {
                    this.service.showToast(context, this.service.getResources().getString(R.string.network_mobile_mention), Toast.LENGTH_LONG);
                }
            }
        }
    }
}
