/*
 * Opens JingJiaSortMoreActivity on tap, then calls g.a with the context and the key "main_query".
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.a.a.g;

class QueryClickListener implements View.OnClickListener {
	final MainTabActivity activity;
	
	QueryClickListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, JingJiaSortMoreActivity.class);
		activity.startActivity(intent);
		g.a(activity.context, "main_query");
	}
}
