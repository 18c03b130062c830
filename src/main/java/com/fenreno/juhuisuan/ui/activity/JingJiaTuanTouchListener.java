/*
 * Opens TuanGouActivity on a tap, records a visit to activity.tuanUrl through ItemRecordTask, and
 * then passes an event name to g.a.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 跳转至网络团购界面
 */
class JingJiaTuanTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	
	JingJiaTuanTouchListener(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // DOWN and UP share touchDownY and touchUpY with the other tile listeners; under 20
        // pixels of vertical travel is a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	activity.touchDownY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.touchUpY = (int) event.getY();
            if (Math.abs(activity.touchUpY - activity.touchDownY) < 20) {
            	Intent intent = new Intent(activity.context, TuanGouActivity.class);
            	activity.startActivity(intent);
            	// The single link goes in a one-by-one array, the only shape for which
            	// ItemRecordTask records anything.
            	new ItemRecordTask(activity).execute(new String[][] { {  activity.tuanUrl  } });
            	// 统计代码
            	g.a(activity.context, "jing_jia_tuan");
            } 
        } 
		// Returning false lets the view keep handling the event after this listener.
		return false;
	}
}
