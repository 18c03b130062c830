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
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is used directly as the brandList index, so every row position must match a brand;
		// getBrandId is passed as brand_id.
		Intent intent = new Intent(activity.context, PinPaiHuiGoodActivity.class);
		intent.putExtra("brand_name", activity.brandList.get(position).getTitle());
		intent.putExtra("brand_id",activity.brandList.get(position).getBrandId() );
		activity.startActivity(intent);
	}
}
