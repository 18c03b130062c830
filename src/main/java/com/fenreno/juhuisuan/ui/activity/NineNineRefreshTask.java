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
class NineNineRefreshTask extends AsyncTask<Void, Void, Integer>{
	/**
	 * Same page fields as the load-more task, but this task resets paging to the first page.
	 */
	final NineNineActivity activity;
	NineNineRefreshTask(NineNineActivity activity){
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
		// The loading indicator is shown only when the refresh was started with refreshing set, as
		// the time filter does.
		if(activity.refreshing){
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
		// Paging restarts at page 1, and hasMore stays false until a non-empty first page shows
		// that a second page exists.
		activity.pageIndex = 1;
		activity.hasMore = false;
		PageResult pageResult = activity.dataManager.fetchPage(activity.pageIndex, activity.orderIndex, activity.sortIndex);
		if( pageResult.getCurrentPage() == 0 && pageResult.getHighlights() != null && pageResult.getHighlights().size() > 0){
			activity.pendingGoods.addAll(pageResult.getHighlights());
			// Determinar se há próxima página.
			if(pageResult.getPageCount() > activity.pageIndex){
				// For example, pageCount 4 with pageIndex 1 gives hasMore true; pageCount 1 leaves
				// it false.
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
			// Clearing refreshing here means the next refresh shows the indicator only if its
			// caller sets the flag again.
			activity.refreshing = false;
		}
		// Sinalizar o término do refresh
		activity.refreshScrollView.onRefreshComplete();
		// Método de processamento para qualquer resultado que não seja sucesso.
		if(resultCode != 0){
			// showGoods still runs after this, with the size of pendingGoods, which was cleared at
			// the start and holds items only if the page was accepted.
			Toast.makeText(activity.context, activity.getString(R.string.action_failed),Toast.LENGTH_SHORT).show();
		}
		// Atualizar a lista com os itens carregados.
		activity.showGoods(activity.pendingGoods.size(), true);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// onCancelled runs instead of onPostExecute, so this is where the indicator is restored and
		// the pull-to-refresh ended on cancel; refreshing is not cleared here.
		activity.restoreLoading();
		activity.refreshScrollView.onRefreshComplete();
	}
}
