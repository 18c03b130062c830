/*
 * Opens JingJiaSortMoreActivity, with no extras, when a touch moves less than 20 pixels vertically
 * between DOWN and UP, then passes an event name to g.a. The DOWN and UP positions are kept in
 * activity fields shared with the other tiles, and false leaves the event to the view.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 跳转至更多界面
 */
class JingJiaMoreTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	
	JingJiaMoreTouchListener(JingJiaActivity activity) {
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
            	Intent intent = new Intent(activity.context, JingJiaSortMoreActivity.class);
            	activity.startActivity(intent);
            	// 统计代码
            	g.a(activity.context, "jing_jia_more");
            } 
        } 
		return false;
	}
}
