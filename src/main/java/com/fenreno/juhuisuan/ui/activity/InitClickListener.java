/*
 * Closes the initial screen when its enter button is tapped; any other view it is attached to is
 * ignored.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * 初始化界面遇到的点击事件监听器
 * 
 */
class InitClickListener implements View.OnClickListener {

	final InitActivity activity;

	InitClickListener(InitActivity haveTabActivity) {
		this.activity = haveTabActivity;
	}

	@Override
	public void onClick(View view) {
		// 点击进入按钮后关闭当前界面
		if (view == activity.enterButton) {
			activity.finish();
		}
	}
}
