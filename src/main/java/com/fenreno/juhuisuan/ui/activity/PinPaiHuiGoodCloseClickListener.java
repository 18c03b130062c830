package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Listener para evento de clique no botão de fechar para sair da tela.
 *
 */
class PinPaiHuiGoodCloseClickListener implements View.OnClickListener{
	final PinPaiHuiGoodActivity activity;
	PinPaiHuiGoodCloseClickListener(PinPaiHuiGoodActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the screen whichever view was clicked.
		activity.finish();
	}
}
