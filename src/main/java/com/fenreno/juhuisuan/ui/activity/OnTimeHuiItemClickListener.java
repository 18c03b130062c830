package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenreno.juhuisuan.R;

/**
 * Listener para evento de clique de aba de tempo
 * A escuta para evento de clique no filtro de tempo.
 *
 */
class OnTimeHuiItemClickListener implements AdapterView.OnItemClickListener{
	
	final OnTimeHuiActivity activity;

	/**
	 * Constructor de classe da escuta do filtro
	 * @param activity
	 */
	OnTimeHuiItemClickListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		System.out.println("onItemClick:" + position);
		// Exactly one clock item stays enabled: all are disabled first, then the clicked one is
		// enabled.
		if(position >= 0){
			for(int i = 0; i< activity.clockItems.size(); i++){
				activity.clockItems.get(i).setEnabled(false);
			}
			activity.clockItems.get(position).setEnabled(true);
			// Atualiza o adaptador
			activity.clockAdapter.notifyDataSetChanged();
			// Atualizar o título com o horário selecionado.
			activity.titleText.setText(activity.getResources().getString(R.string.main_promotion_time_hui) + " " + activity.clockItems.get(position).getEntityName());
			//  rotacionar indicador
			activity.updateArrow(false);
			// Esconder a a lista
			activity.clockListView.setVisibility(View.GONE);
			// Esconder o fundo semi-transparente.
			activity.mainFrame.setVisibility(View.GONE);
			// The chosen entity id becomes the time filter for later page requests.
			activity.selectedTime = activity.clockItems.get(position).getEntityId();
			// Atualiza a lsita depois do reset.
			activity.refreshing = true;
			activity.refreshGoods();
		}	
	}
	
}
