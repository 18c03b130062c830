/*
 * On a tap with under 20 vertical pixels of travel, broadcasts MAIN_TAB_CHANGE_ACTION with
 * main_tab_focus_index 2, records a visit to activity.brandUrl through ItemRecordTask and passes
 * an event name to g.a. No activity is started here.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 跳转至品牌汇界面
 */
class JingJiaHuiTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	
	JingJiaHuiTouchListener(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	activity.touchDownY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.touchUpY = (int) event.getY();
            if (Math.abs(activity.touchUpY - activity.touchDownY) < 20) {
            	// 发送广播，切换底部TAB页
            	Intent intent = new Intent("com.fenreno.juhuisuan.MAIN_TAB_CHANGE_ACTION");
            	intent.putExtra("main_tab_focus_index", 2);
            	activity.sendBroadcast(intent);
            	// 统计
               	new ItemRecordTask(activity).execute(new String[][] { {  activity.brandUrl  } });
               	// 统计代码
            	g.a(activity.context, "jing_jia_hui");
            } 
        } 
		// Returning false keeps the view's own handling. The DOWN and UP positions are shared with
		// the other tile listeners through the activity.
		return false;
	}
}
