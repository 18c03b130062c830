/*
 * Switches the order list to the tapped first-level category. It marks only that entry enabled,
 * shows its name in the title, hides the sort list and mainFrame, and then reloads orders for the
 * entry's entity id. firstLoad and refreshing are both set to true before loadOrders is called.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenreno.juhuisuan.model.BaseEntity;

/**
 * 选择了一级分类
 */
class JingJiaOrderItemClickListener implements AdapterView.OnItemClickListener {
    final JingJiaOrderActivity activity;
	
	JingJiaOrderItemClickListener(JingJiaOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("onItemClick:" + position);
		if (position >= 0) {
			// Clearing every flag first means exactly one entry is left enabled; a position past
			// the end of sortItems would throw in get.
			for (int i = 0; i < activity.sortItems.size(); i++) {
				((BaseEntity) activity.sortItems.get(i)).setEnabled(false);
			}
			((BaseEntity) activity.sortItems.get(position)).setEnabled(true);
			activity.sortAdapter.notifyDataSetChanged();
			activity.titleText.setText(((BaseEntity) activity.sortItems.get(position)).getEntityName());
			activity.updateArrow(false);
			activity.sortListView.setVisibility(View.GONE);
			activity.mainFrame.setVisibility(View.GONE);
			// 重新展现数据
			activity.categoryValue = ((BaseEntity) activity.sortItems.get(position)).getEntityId();
			activity.firstLoad = true;
			activity.refreshing = true;
			activity.loadOrders();
		}
	}
	
}
