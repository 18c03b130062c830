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
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		
		System.out.println("onItemClick:" + arg2);
		// Exactly one clock item stays enabled: all are disabled first, then the clicked one is
		// enabled.
		if(arg2 >= 0){
			for(int i = 0; i< activity.clockItems.size(); i++){
				activity.clockItems.get(i).setEnabled(false);
			}
			activity.clockItems.get(arg2).setEnabled(true);
			// Atualiza o adaptador
			activity.clockAdapter.notifyDataSetChanged();
			// Atualizar o título com o horário selecionado.
			activity.titleText.setText(activity.getResources().getString(R.string.main_promotion_time_hui) + " " + activity.clockItems.get(arg2).getEntityName());
			//  rotacionar indicador
			activity.updateArrow(false);
			// Esconder a a lista
			activity.clockListView.setVisibility(View.GONE);
			// Esconder o fundo semi-transparente.
			activity.mainFrame.setVisibility(View.GONE);
			// The chosen entity id becomes the time filter for later page requests.
			activity.selectedTime = activity.clockItems.get(arg2).getEntityId();
			// Atualiza a lsita depois do reset.
			activity.refreshing = true;
			activity.refreshGoods();
		}	
	}
	
}
