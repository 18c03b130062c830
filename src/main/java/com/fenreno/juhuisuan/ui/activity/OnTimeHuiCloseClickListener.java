package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * Escuta para evento de clique no botão fechar
 *
 */
class OnTimeHuiCloseClickListener implements View.OnClickListener{
	final OnTimeHuiActivity activity;
	OnTimeHuiCloseClickListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the screen whichever view was clicked.
		activity.finish();
	}
}
