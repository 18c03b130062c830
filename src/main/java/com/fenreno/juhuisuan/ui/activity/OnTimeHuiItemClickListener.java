package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenreno.juhuisuan.R;

/**
 * Listener for clicks on a time tab
 * Listens for clicks on the time filter.
 *
 */
class OnTimeHuiItemClickListener implements AdapterView.OnItemClickListener{
	
	final OnTimeHuiActivity activity;

	/**
	 * Constructor of the filter listener
	 * @param activity
	 */
	OnTimeHuiItemClickListener(OnTimeHuiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		System.out.println("onItemClick:" + position);
		// Exactly one clock item stays enabled: all are disabled first, then the clicked one is
		// enabled.
		if(position >= 0){
			for(int i = 0; i< activity.clockItems.size(); i++){
				activity.clockItems.get(i).setEnabled(false);
			}
			activity.clockItems.get(position).setEnabled(true);
			// Updates the adapter
			activity.clockAdapter.notifyDataSetChanged();
			// Update the title with the selected time.
			activity.titleText.setText(activity.getResources().getString(R.string.main_promotion_time_hui) + " " + activity.clockItems.get(position).getEntityName());
			//  rotacionar indicador
			activity.updateArrow(false);
			// Hide the list
			activity.clockListView.setVisibility(View.GONE);
			// Hide the semi-transparent background.
			activity.mainFrame.setVisibility(View.GONE);
			// The chosen entity id becomes the time filter for later page requests.
			activity.selectedTime = activity.clockItems.get(position).getEntityId();
			// Updates the list after the reset.
			activity.refreshing = true;
			activity.refreshGoods();
		}	
	}
	
}
