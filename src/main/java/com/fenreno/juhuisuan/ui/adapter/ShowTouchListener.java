/*
 * Touch handler on a buy-show card. It treats a down/up pair with under 10 pixels of vertical
 * travel as a tap and asks BuyShowActivity to open that position's detail.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.fenreno.juhuisuan.ui.activity.BuyShowActivity;

class ShowTouchListener implements View.OnTouchListener {
	final ShowAdapter adapter;
	private final int position;
	/**
	 * Kept per listener, so each card's gesture is measured independently.
	 */
	private int downY, upY;

	ShowTouchListener(final ShowAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
		downY = 0;
		upY = 0;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upY = (int) event.getY();

			// 纵向移动很小时视为点击，打开详情
			if (Math.abs(upY - downY) < 10) {
				((BuyShowActivity)adapter.context).openDetail(position);
				// Returning true for other events, ACTION_DOWN included, is what delivers the
				// later ACTION_UP to this view. Down at y 200 and up at 206 gives 6, a tap; up at
				// 230 gives 30, which opens nothing.
				return false;
			}

		}
		return true;
	}
}
