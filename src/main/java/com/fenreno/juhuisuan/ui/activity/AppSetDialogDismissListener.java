/*
 * Click handler that closes the Dialog given at construction, whichever view inside that dialog
 * triggered the click.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.view.View;

class AppSetDialogDismissListener implements View.OnClickListener {
	final AppSetActivity activity;
	private final Dialog dialog;
	
	AppSetDialogDismissListener(AppSetActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
