/*
 * Click handler that closes the Dialog passed in at construction, whichever view inside that
 * dialog was clicked.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final MainTabActivity activity;
	private final Dialog dialog;
	
	DialogDismissListener(MainTabActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
