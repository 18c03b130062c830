/*
 * Handles messages for the initial screen: message 0 attaches the listeners and then reads the
 * screen metrics, and every other message code is ignored.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 界面初始化的页面事件处理
 * 
 */
class InitHandler extends Handler {

	final InitActivity activity;

	InitHandler(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.initListeners();
			activity.readScreenMetrics();
			
			break;

		}

	}

}
