/*
 * Adds pull-to-refresh above ScrollableListView's columns, using a header view that starts at
 * height 0. Interception takes a downward drag at the top away from the rows. onTouchEvent then
 * grows the header by half the finger travel and, on release, either calls refresh or closes the
 * header. While refreshing, pulls are ignored until stopRefreshing closes the header.
 */
package com.fenreno.juhuisuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Two-column list with pull to refresh: pulling down at the top opens a header with a
 * progress wheel; releasing past its height calls the RetryListener, and the header stays
 * open until stopRefreshing().
 */
public class MultiColumnPullToRefreshListView extends ScrollableListView {

	private ProgressBar headerView;

	/** Pull distance (px) that starts a refresh, and the open header's height. */
	private int headerHeight;

	private int touchSlop;

	private RetryListener retryListener;

	private boolean refreshing;

	private boolean pulling;

	private int pullDistance;

	private float lastY;

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new ProgressBar(context);
		// Index 0 puts the header above the columns, and height 0 keeps it hidden until it is
		// pulled.
		contentLayout.addView(headerView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = height;
		headerView.requestLayout();
	}

	/** Opens the header and calls the RetryListener. */
	public void refresh() {
		refreshing = true;
		setHeaderHeight(headerHeight);
		// Scrolls to the top so the open header is in view.
		scrollTo(0, 0);
		if (retryListener != null) {
			retryListener.onRetry();
		}
	}

	/** Closes the header after a refresh. */
	public void stopRefreshing() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = super.onInterceptTouchEvent(ev);
		// While a row holds the touch, lastY keeps the DOWN point until interception, so the slop
		// is measured from where the finger went down.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && getScrollY() == 0
				&& ev.getY() - lastY > touchSlop) {
			intercept = true;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN || intercept) {
			lastY = ev.getY();
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!refreshing && getScrollY() == 0 && (pulling || y > lastY)) {
					// The header grows by half the finger travel, kept between 0 and twice the
					// header height: with a 150 px header a 100 px move adds 50, and the cap is
					// 300.
					pullDistance = Math.min(Math.max(0, pullDistance + (int) ((y - lastY) / 2)), headerHeight * 2);
					// Once pulling, upward moves shrink the header; when it reaches 0, scrolling
					// goes back to the ScrollView.
					pulling = pullDistance > 0;
					setHeaderHeight(pullDistance);
					lastY = y;
					// Consuming the move keeps the ScrollView from scrolling during the pull.
					return true;
				}
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					if (pullDistance >= headerHeight) {
						refresh();
					} else {
						setHeaderHeight(0);
					}
					// Reset so the next pull starts from a closed header.
					pullDistance = 0;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
