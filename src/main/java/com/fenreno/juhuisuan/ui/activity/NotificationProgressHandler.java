package com.fenreno.juhuisuan.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to deal the progress message sent by the progress listener
 *
 */
class NotificationProgressHandler extends Handler {
	final NotificationUpdateActivity activity;
	
	NotificationProgressHandler(NotificationUpdateActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// msg.what holds the percentage sent by the progress listener and is shown followed by a
		// percent sign.
		activity.currentPosText.setText("\u5f53\u524d\u8fdb\u5ea6 \uff1a " + msg.what + "%");
	}
}
