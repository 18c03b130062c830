package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * Classe assíncrona para carregar a próxima página dos itens em destaque.
 *
 */
class PinPaiHuiLoadMoreTask extends AsyncTask<Void, Void, Integer> {
	
	/**
	 * Brand pages use getItems rather than getHighlights, and the results go to showBrands.
	 */
	final PinPaiHuiActivity activity;
	
	PinPaiHuiLoadMoreTask(PinPaiHuiActivity activity){
		super();
		this.activity = activity;
	}
	
	/**
	 * Ler a próxima página da internet.
	 * @param params Parâmetros
	 * @return Código de resultado, zero - sucesso
	 */
	protected Integer doInBackground(Void... params) {
		return loadNextPage(params);
	}
	
	/**
	 * Invocado quando carregamento assíncrono de todos os dados é completado, tratando o 
	 * resultado retornando e interface de usuário de atualização da lista de dados.
	 * @param resultCode Código de resultado para completar a ação, zero - sucesso.
	 */
	protected void onPostExecute(Integer resultCode) {
		onNextPageLoaded(resultCode);
	}
	
	/**
	 * Ler a próxima página do resultado da internet
	 * @param voids
	 * @return Código de resultado, zero - sucesso.
	 */
	protected Integer loadNextPage(Void... voids) {
		// Limpar a lista de dados pendente.
		activity.pendingList.clear();
		// Carregar a próxima página
		PageResult pageResult = activity.dataManager.fetchBrandPage( activity.pageIndex + 1);
		// A page is accepted only when the code is zero and the item list is not empty; otherwise
		// pageIndex and hasMore stay unchanged.
		if( pageResult.getCurrentPage() == 0 && pageResult.getItems() != null && pageResult.getItems().size() > 0){
			activity.pendingList.addAll(pageResult.getItems());
			// Incremento da página após leitura de sucesso
			activity.pageIndex++;
			// Determinar se já chegou no fim da página 
			if(pageResult.getPageCount() > activity.pageIndex){
				// For example, with pageIndex now 2 and pageCount 3, hasMore is true; with
				// pageCount 2 it is false.
				activity.hasMore = true;
			}
			else{
				activity.hasMore = false;
			}
		}
		// The getCurrentPage value is the task's result code, zero for success.
		return pageResult.getCurrentPage();
	}
	
	/**
	 * Processar resultado após leitura completada de todos os itens.
	 * @param resultCode Código de resultado, zero - sucesso
	 */
	protected void onNextPageLoaded(Integer resultCode) {
		super.onPostExecute(resultCode);
		// Chamar o método para processar qualquer resultado que não seja sucesso.
		if(resultCode != 0){
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// Sucesso na leitura dos itens.
		else{
			// Atualizar a lista de itens baseado nos dados carregados da rede.
			activity.showBrands(activity.pendingList.size(), false);
		}
	}
	
	
	@Override
	protected void onPreExecute() {
		// Verificar se a rede está conectada quando airá iniciado o carregamento assíncrono.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			// No loading indicator is shown for load-more, so there is nothing to restore on
			// cancel.
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// Se o carregamento assíncrono for cancelado, onPostExecute não será mais invocado.
			cancel(true);
		}
	}
}
