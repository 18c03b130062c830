/*
 * Closes the city selection screen when its back button is tapped; taps on any other view it is
 * attached to do nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * 城市选择界面的点击监听器
 */
class CitySelectClickListener implements View.OnClickListener {

	final CitySelectActivity activity;

	CitySelectClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 返回上一页面
		if (view == activity.backButton) {
			activity.finish();
		}
	}

}
