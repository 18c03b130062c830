/*
 * Opens JingJiaOrderActivity with category_index 101 when the touch moves less than 20 pixels
 * vertically between DOWN and UP, then passes an event name to g.a. Positions are kept in activity
 * fields shared with the other tiles, and returning false leaves the event to the view.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 手动跳转至女装包邮界面
 */
class JingJiaWomanTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	
	JingJiaWomanTouchListener(JingJiaActivity activity) {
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
            // Example: down at 50 and up at 62 gives 12, a tap; up at 90 gives 40 and is treated
            // as a scroll.
            if (Math.abs(activity.touchUpY - activity.touchDownY) < 20) {
            	Intent intent = new Intent(activity.context, JingJiaOrderActivity.class);
            	intent.putExtra("category_index", 101);
            	activity.startActivity(intent);
            	// 统计代码
            	g.a(activity.context, "jing_jia_woman");
            } 
        } 
		return false;
	}
}
