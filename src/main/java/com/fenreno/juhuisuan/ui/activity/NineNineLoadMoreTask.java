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
class NineNineLoadMoreTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * Reads and writes the activity's paging fields on the background thread, and hands the result
	 * code to the UI thread through onPostExecute.
	 */
	final NineNineActivity activity;
	NineNineLoadMoreTask(NineNineActivity activity) {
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
	@Override
	protected void onPreExecute() {
		// Verificar se a rede está conectada quando airá iniciado o carregamento assíncrono.
		if(!NetworkUtil.isNetworkConnected(activity.context)){
			activity.showToastRes(R.string.network_disconnected, activity.context);
			// Se o carregamento assíncrono for cancelado, onPostExecute não será mais invocado.
			cancel(true);
		}
	}
	/**
	 * Ler a próxima página da interne.
	 * @param voids
	 * @return Código de resultado, zero - sucesso.
	 */
	protected Integer loadNextPage(Void... voids) {
		// Limpar a lista de dados pendente.
		activity.pendingGoods.clear();
		// Carregar a próxima página
		PageResult pageResult = activity.dataManager.fetchPage(activity.pageIndex + 1, activity.orderIndex, activity.sortIndex);
		// Processar leitura de sucesso, retornar itens para lista pendente que serão acessados no thread principal
		if( pageResult.getCurrentPage() == 0 && pageResult.getHighlights() != null && pageResult.getHighlights().size() > 0){
			// A page is accepted only when the code is zero and the list is not empty; otherwise
			// pageIndex and hasMore stay as they were, so the same page is asked for next time.
			activity.pendingGoods.addAll(pageResult.getHighlights());
			// Incremento da página após leitura de sucesso
			activity.pageIndex++;
			// Determinar se já chegou no fim da página 
			if(pageResult.getPageCount() > activity.pageIndex){
				// For example, with pageIndex now 3 and pageCount 5, hasMore is true; with
				// pageCount 3 it is false.
				activity.hasMore = true;
			}
			else{
				activity.hasMore = false;
			}
		}
		// The getCurrentPage value is the task's result code, zero for success, even when the page
		// held no items.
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
			// On failure showGoods is not called, so the list on screen keeps its current items.
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// Sucesso na leitura dos itens.
		else{
			// Atualizar a lista de itens baseado nos dados carregados da rede.
			activity.showGoods(activity.pendingGoods.size(), false);
		}
	}
}
