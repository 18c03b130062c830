package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listener para evento de clique na aba de tempo.
 *
 */
class OnTimeHuiFilterToggleListener implements View.OnClickListener{
	final OnTimeHuiActivity activity;
	OnTimeHuiFilterToggleListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Only clicks on the title toggle the filter; the visibility of clockListView decides
		// whether it opens or closes, and mainFrame and the indicator follow it.
		if(v == activity.titleText){
			// Segundo clique para fechar o filtro, desfazendo a alteração anterior.
			if(activity.clockListView.getVisibility() == View.VISIBLE){
				activity.clockListView.setVisibility(View.GONE);
				activity.mainFrame.setVisibility(View.GONE);
				activity.updateArrow(false);
			}
			else{
				// Rotação do indicador do menu
				activity.updateArrow(true);
				// Mostar lista do filtro
				activity.mainFrame.setVisibility(View.VISIBLE);
				activity.clockListView.setVisibility(View.VISIBLE);

			}
		}
		
	}
}
