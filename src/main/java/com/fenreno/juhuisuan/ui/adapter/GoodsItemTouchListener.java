/*
 * Reports a tap on a single-goods row to GoodsSingleAdapter.onItemClick with that row's position
 * when the finger lifts within 10 pixels vertically of where it went down. The down Y, the up Y
 * and their distance are also printed to standard output.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class GoodsItemTouchListener implements OnTouchListener {
	final GoodsSingleAdapter adapter;
		private final int position;
		private int downY, upY;

		GoodsItemTouchListener(GoodsSingleAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
			downY = 0;
			upY = 0;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				downY = (int) event.getY();
				System.out.println("startY:" + downY);
			} else if (action == MotionEvent.ACTION_UP) {
				upY = (int) event.getY();
				System.out.println("endY :" + upY);
				System.out.println("Math.abs(endY - startY) :" + Math.abs(upY - downY));
				
				if (Math.abs(upY - downY) < 10) {
					adapter.onItemClick(position);
					// Returning false after a click leaves the up event to the view's own
					// handling; every other event returns true and is consumed here.
					return false;
				}
			}

			return true;
		}
	}
