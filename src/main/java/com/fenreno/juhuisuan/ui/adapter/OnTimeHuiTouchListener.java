/*
 * Treats a row touch as a tap. ACTION_DOWN records the Y coordinate, and ACTION_UP opens that
 * position's detail if Y moved less than 10; for example, down at 100 and up at 106 is a move of
 * 6. The adapter's context must be an OnTimeHuiActivity, or the cast throws.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.fenreno.juhuisuan.ui.activity.OnTimeHuiActivity;

/**
 * 
 *	对限时抢购中的Item的touch事件做处理
 *
 */
class OnTimeHuiTouchListener implements View.OnTouchListener {
	
	private int startY;
	private int endY;
	final OnTimeHuiAdapter adapter;
	private final int position;
	
	OnTimeHuiTouchListener(OnTimeHuiAdapter adapt, int pos) {
		adapter = adapt;
		position = pos;
		
		startY = 0;
		endY = 0;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = (int) event.getY();
			System.out.println("startY:" + startY);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			endY = (int) event.getY();
			System.out.println("endY :" + endY);
			System.out.println("Math.abs(endY - startY) :" + Math.abs(endY - startY));
			
			//点击事件点下和抬起的坐标相等或相差很小
			if (Math.abs(endY - startY) < 10) {
				((OnTimeHuiActivity)adapter.context).openGoodDetail(position);
				return false;
			}
		}
		
		// All other events return true. As a result, the view's own touch handling runs only for
		// the short-move ACTION_UP, which returns false.
		return true;
	}

}
