package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Classe assíncrona para carregar a primeira página dos itens em destaque.
 *
 */
class OnTimeHuiRefreshTask extends AsyncTask<Void, Void, Integer>{
	final OnTimeHuiActivity activity;
	OnTimeHuiRefreshTask(OnTimeHuiActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * Ler a primeira página da internet.
	 * @param params Parâmetros
	 * @return Código de resultado, zero - sucesso
	 */
	protected Integer doInBackground(Void... params) {
		return loadFirstPage(params);
	}
	/**
	 * Invocado quando carregamento assíncrono de todos os dados é completado, tratando o 
	 * resultado retornando e interface de usuário de atualização da lista de dados.
	 * @param resultCode Código de resultado para completar a ação, zero - sucesso.
	 */
	protected void onPostExecute(Integer resultCode) {
		onFirstPageLoaded(resultCode);
	}
	@Override
	protected void onPreExecute() {
		// Verificar se a rede está conectada quando airá iniciado o carregamento assíncrono.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// Se o carregamento assíncrono for cancelado, onPostExecute não será mais invocado.
			cancel(true);
		}
		if(activity.refreshing){
			// The indicator is shown only for refreshes started with refreshing set, as after
			// choosing a time.
			activity.showLoadingState(this, activity.context);
		}
	}
	/**
	 * Ler a primeira página do resultado.
	 * @param voids
	 * @return Código de resultado, zero - sucesso.
	 */
	protected Integer loadFirstPage(Void... voids) {
		// Limpar a lista de dados pendente.
		activity.pendingGoods.clear();
		// Paging restarts at page 1 and hasMore stays false unless pageCount is greater than 1.
		activity.pageIndex = 1;
		activity.hasMore = false;
		PageResult pageResult = activity.dataManager.fetchOnTimePage(activity.pageIndex, activity.selectedTime);
		if( pageResult.getCurrentPage() == 0 && pageResult.getHighlights() != null && pageResult.getHighlights().size() > 0){
			activity.pendingGoods.addAll(pageResult.getHighlights());
			// Determinar se há próxima página.
			if(pageResult.getPageCount() > activity.pageIndex){
				activity.hasMore = true;
			}
		}
		return pageResult.getCurrentPage();
	}
	/**
	 * Processar resultado após leitura da primeira página.
	 * @param resultCode Código de resultado, zero - sucesso
	 */
	protected void onFirstPageLoaded(Integer resultCode) {
		super.onPostExecute(resultCode);
		// Retornar o botão de atualização para seu estado padrão.
		if(activity.refreshing){
			activity.restoreLoading();
			// Clearing refreshing means a later pull refresh runs without the indicator.
			activity.refreshing = false;
		}
		// Sinalizar o término do refresh
		activity.scrollView.onRefreshComplete();
		// Método de processamento para qualquer resultado que não seja sucesso.
		if(resultCode != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// A leitura foi um sucesso
		else{
			// Unlike the other refresh tasks, the list is replaced only on success; on failure the
			// list on screen stays as it was.
			activity.showGoods(activity.pendingGoods.size(), true);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Runs instead of onPostExecute when the task is cancelled, so it also ends the
		// pull-to-refresh; refreshing is not cleared here.
		activity.restoreLoading();
		activity.scrollView.onRefreshComplete();
	}
}
