package com.fenreno.juhuisuan.ui.activity;

/**
 * Method callback para valor de retorno de valores de progresso.
 *
 */
class NotificationProgressListener implements NotificationCallback {
	
	final NotificationUpdateActivity activity;
	
	NotificationProgressListener(NotificationUpdateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onUpdate(Object progress) {
		// Verifica se o progresso terminou.
		if("finish".equals(progress)){
			activity.finish();
		}
		else{
			int intProgress = (Integer)progress;
			activity.progressBar.setProgress(intProgress);
			// The percentage travels as the message code, so the handler can update the text.
			activity.handler.sendEmptyMessage(intProgress);
		}
	}
}
