/*
 * Closes the notification download screen by finishing its activity on any click, without calling
 * the download service.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listener para fechar a atividade.
 *
 */
class NotificationCloseClickListener implements View.OnClickListener{

	final NotificationUpdateActivity activity;
	
	NotificationCloseClickListener(NotificationUpdateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
