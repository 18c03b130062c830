package com.fenreno.juhuisuan.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenreno.juhuisuan.service.DownloadBinder;

/**
 * Implementação de classe de ServiceConnection criada para o serviço de download
 *
 */
class NotificationServiceConnection implements ServiceConnection{
	
	final NotificationUpdateActivity activity;
	
	NotificationServiceConnection(NotificationUpdateActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The binder must be a DownloadBinder or the cast throws; the listener is set before
	 * startDownload so the first progress values reach the activity.
	 */
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Uma vez o serviço está conectado, nosso aplicativo terá uma referência ao serviço  através da 
		// interface de conexão , enquanto podemos invocar os métodos fornecidos API . Aqui vamos iniciar o download do arquivo
		activity.downloadService = (DownloadBinder)service;
		// Marcar o serviço como conectado
		activity.bound = true;
		// Definir o callback de progresso do download
		activity.downloadService.setListener(activity.progressListener);
		// Começar a tarefa de download.
		activity.downloadService.startDownload();
	}
	public void onServiceDisconnected(ComponentName name) {
		// Only the flag is cleared; downloadService keeps its last reference.
		activity.bound = false;	
	}
}
