package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Classe assíncrona para carregar a primeira página dos itens em destaque.
 *
 */
class PinPaiHuiRefreshTask extends AsyncTask<Void, Void, Integer>{
	final PinPaiHuiActivity activity;
	PinPaiHuiRefreshTask(PinPaiHuiActivity activity){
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
	/**
	 * The indicator is shown before the network check, so a cancelled task relies on onCancelled
	 * to hide it.
	 */
	@Override
	protected void onPreExecute() {
		// Mostrar o indicador de carregamento.
		activity.showLoadingState(this, activity.context);
		// Verificar se a rede está conectada quando airá iniciado o carregamento assíncrono.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// Se o carregamento assíncrono for cancelado, onPostExecute não será mais invocado.
			cancel(true);
		}
	}
	/**
	 * Ler a primeira página do resultado.
	 * @param voids
	 * @return Código de resultado, zero - sucesso.
	 */
	protected Integer loadFirstPage(Void... voids) {
		// Limpar a lista de dados pendente.
		activity.pendingList.clear();
		// Paging restarts at page 1 and hasMore stays false unless pageCount is greater than 1.
		activity.pageIndex = 1;
		activity.hasMore = false;
		PageResult pageResult = activity.dataManager.fetchBrandPage(activity.pageIndex);
		if( pageResult.getCurrentPage() == 0 && pageResult.getItems() != null && pageResult.getItems().size() > 0){
			activity.pendingList.addAll(pageResult.getItems());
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
		activity.restoreLoading();
		// Método de processamento para qualquer resultado que não seja sucesso.
		if(resultCode != 0){
			// showBrands still runs after this, with pendingList empty unless the page was
			// accepted.
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// Atualizar a lista com as marcas carregadas.
		activity.showBrands(activity.pendingList.size(), true);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Runs instead of onPostExecute when the task is cancelled, hiding the indicator shown in
		// onPreExecute.
		activity.restoreLoading();
	}
}
