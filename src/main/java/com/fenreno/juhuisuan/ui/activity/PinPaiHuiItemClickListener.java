package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Ouvinte de evento de clique em itens.
 *
 */
class PinPaiHuiItemClickListener implements AdapterView.OnItemClickListener{
	
	final PinPaiHuiActivity activity;

	PinPaiHuiItemClickListener(PinPaiHuiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// arg2 is used directly as the brandList index, so every row position must match a brand;
		// getLimit is passed as brand_id.
		Intent intent = new Intent(activity.context, PinPaiHuiGoodActivity.class);
		intent.putExtra("brand_name", activity.brandList.get(arg2).getTitle());
		intent.putExtra("brand_id",activity.brandList.get(arg2).getBrandId() );
		activity.startActivity(intent);
	}
}
