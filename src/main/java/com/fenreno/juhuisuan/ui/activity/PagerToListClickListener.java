package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Ouvinte de evento de clique em botoões.
 *
 */
class PagerToListClickListener implements View.OnClickListener {
	final PagerToListActivity activity;
	PagerToListClickListener(PagerToListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Chamar método para tratar evento do botão de fechar da barra
		if(v == activity.backButton){
			activity.finish();
		}
		// Chamar método para tratar evento do botão de atualizar da barra
		else if(v == activity.refreshButton){
			// The refresh button reloads through loadData; clicks on other views are ignored.
			activity.loadData();
		}
	}
}
