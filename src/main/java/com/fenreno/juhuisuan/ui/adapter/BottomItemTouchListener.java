/*
 * Turns a near-still tap on a bottom list row into a click: onTouch stores the Y on touch down
 * and, on release less than 10 pixels away vertically, calls the adapter's onItemClick with the
 * row's position.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class BottomItemTouchListener implements OnTouchListener {
		final BottomListAdapter adapter;
		private final int position;
		private int downY, upY;

		BottomItemTouchListener(BottomListAdapter adapter, int position) {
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
			} else if (action == MotionEvent.ACTION_UP) {
				upY = (int) event.getY();
				// Down at y=100 and up at y=106 gives 6, which is a click; up at y=130 gives 30,
				// which is not.
				if (Math.abs(upY - downY) < 10) {
					adapter.onItemClick(position);
					return false;
				}
			}

			return true;
		}
	}
