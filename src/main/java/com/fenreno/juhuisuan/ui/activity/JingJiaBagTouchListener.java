/*
 * Opens JingJiaOrderActivity with category_index 103 when a touch on the tile ends within 20
 * pixels, vertically, of where it began, so a scroll is not taken as a tap. The DOWN and UP
 * positions are stored in touchDownY and touchUpY on the activity, which the other tile listeners
 * also write. Returning false leaves the event to the view.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 跳转至活动界面
 */
class JingJiaBagTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	
	JingJiaBagTouchListener(JingJiaActivity activity) {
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
            // Example: down at 300 and up at 315 gives 15, which counts as a tap; up at 330 gives
            // 30 and is ignored as scrolling.
            if (Math.abs(activity.touchUpY - activity.touchDownY) < 20) {
            	Intent intent = new Intent(activity.context, JingJiaOrderActivity.class);
            	intent.putExtra("category_index", 103);
            	activity.startActivity(intent);
            	// 统计代码
            	g.a(activity.context, "jing_jia_bag");
            } 
        } 
		return false;
	}
}
