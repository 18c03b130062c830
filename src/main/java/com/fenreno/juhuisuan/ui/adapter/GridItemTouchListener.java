/*
 * Turns a tap on a grid cell into a call to JingJiaGridAdapter.onItemClick for that cell's
 * position. It counts as a tap only when the down and up Y values differ by less than 10 pixels.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class GridItemTouchListener implements OnTouchListener {
		final JingJiaGridAdapter adapter;
		private final int position;
		private int downY, upY;

		GridItemTouchListener(JingJiaGridAdapter adapter, int position) {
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
				if (Math.abs(upY - downY) < 10) {
					adapter.onItemClick(position);
					return false;
				}
			}

			// Returning true from ACTION_DOWN onward keeps this view receiving the gesture so that
			// the up event arrives; a longer vertical drag ends here with no click.
			return true;
		}
	}
