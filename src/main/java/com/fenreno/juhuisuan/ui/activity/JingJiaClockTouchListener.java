/*
 * Handles a tap on the clock tile: with under 20 pixels of vertical travel between DOWN and UP, it
 * opens OnTimeHuiActivity, starts an ItemRecordTask for activity.clockUrl and passes an event name
 * to g.a. Touch positions are kept in activity fields shared with the other tiles, and returning
 * false leaves the event for the view.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 跳转至定点秒杀界面
 */
class JingJiaClockTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	
	JingJiaClockTouchListener(JingJiaActivity activity) {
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
            	Intent intent = new Intent(activity.context, OnTimeHuiActivity.class);
            	activity.startActivity(intent);
            	// The link is wrapped in a one-by-one array because ItemRecordTask records only
            	// when the first inner array has length 1.
            	new ItemRecordTask(activity).execute(new String[][] { {  activity.clockUrl  } });
            	// 统计代码
            	g.a(activity.context, "jing_jia_clock");
            } 
        } 
		return false;
	}
}
