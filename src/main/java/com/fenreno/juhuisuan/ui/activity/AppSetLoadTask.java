package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * Tarefa assíncrona do carregamento da atualização de versão.
 *
 */
class AppSetLoadTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * The fetched update info is stored on the activity so the UI thread can read it after the
	 * background step.
	 */
	final AppSetActivity activity;

	AppSetLoadTask(AppSetActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * Processamento assíncrono da atualização de versões.
	 * @param voids Parâmetros do formulário do loader.
	 * @return Código de resultado para carregar os objetos, zero - sucesso.
	 */
	protected Integer doInBackground(Void... voids) {
		return fetchUpdateInfo(voids);
	}
	/**
	 * Método chamado quando carregamento assíncrono está completo
	 * @param resultCode Código de resultado, zero - sucesso.
	 */
	@Override
	protected void onPostExecute(Integer resultCode) {
		onUpdateInfoFetched(resultCode);
	}
	@Override
	protected void onCancelled(){
		super.onCancelled();
	}
	/**
	 * Unlike the list tasks, no network check is made before loading.
	 */
	@Override
	protected void onPreExecute() {
		// Mostrar o indicador de carregamento.
		activity.showLoadingState(this, activity.context);
	}
	/**
	 * Processamento assíncrono de atualização de versão
	 * @param voids parâmetros básicos
	 * @return Código de resultado do loader, zero - sucesso.
	 */
	protected Integer fetchUpdateInfo(Void... voids) {
		activity.updateInfo = activity.dataManager.fetchAppUpdate();
		// updateInfo is replaced on every run, and its result code is the task's result, zero for
		// success.
		return activity.updateInfo.getPageNo();
	}
	
	/**
	 * método chamado após o carregamento assíncrono 
	 * @param resultCode Código de resultado, zero - sucesso.
	 */
	protected void onUpdateInfoFetched(Integer resultCode) {
		super.onPostExecute(resultCode);
		// The indicator is restored before any branch, so it hides on success and on failure
		// alike.
		activity.restoreLoading();
		// Processar outros resultados
		if(resultCode != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
		}
		// Sem versão nova válida: avisar que a versão atual é a mais recente.
		else if(TextUtil.isEmpty(activity.updateInfo.getSortOrder()) || activity.updateInfo.getCategoryId() <= -1){
			// An empty version name or a version code of -1 or lower counts as no newer version.
			Toast.makeText(activity.context, R.string.update_last_version, Toast.LENGTH_LONG).show();
		}
        // Mostrar o diálogo de atualização
		else{
			activity.showUpdateDialog();
		}
	}
}
