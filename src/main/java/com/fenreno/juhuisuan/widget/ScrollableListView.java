/*
 * Places adapter views in two equal-width columns inside one scroll container and reports
 * scrolling the way AbsListView would. The data observer rebuilds both columns on every change and
 * hands each position its previous view as convertView. Visibility is worked out by comparing view
 * positions with the scroll window. On each scroll change the state becomes touch-scroll or fling,
 * and a delayed runnable later sets it back to idle.
 */
package com.fenreno.juhuisuan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column list in a ScrollView: the adapter's even positions go to the left column,
 * odd ones to the right. Scrolling is told to a ListScrollListener in AbsListView's terms;
 * the state turns idle once the scroll position has settled.
 */
public class ScrollableListView extends ScrollView {

	/** Single child of the ScrollView: the rows above the columns, then the columns. */
	protected LinearLayout contentLayout;

	private LinearLayout columnsLayout;

	private LinearLayout[] columns = new LinearLayout[2];

	/**
	 * Views by adapter position, kept so the next fill can hand them back as convertView.
	 */
	private List<View> itemViews = new ArrayList<View>();

	private ListAdapter adapter;

	private ListScrollListener scrollListener;

	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

	/**
	 * True from the moment a finger goes down until it lifts; it decides touch-scroll versus fling
	 * and holds off the change to idle.
	 */
	private boolean touching;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	private Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			if (!touching) {
				changeScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
		}
	};

	public ScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		columnsLayout = new LinearLayout(context);
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			// Width 0 with weight 1 splits the row evenly between the two columns.
			columnsLayout.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		contentLayout.addView(columnsLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// Views made by the old adapter must not be passed to the new one as convertView.
		itemViews.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		fillColumns();
	}

	public void setOnScrollListener(ListScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/** Rebuilds both columns from the adapter, handing each position its previous view to reuse. */
	private void fillColumns() {
		// Views are taken out of their old parents first, so a view reused below does not still
		// have a parent when it is added.
		columns[0].removeAllViews();
		columns[1].removeAllViews();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			// Position 0 goes left, 1 right and 2 left again, so the columns fill by alternating
			// positions, not by height.
			LinearLayout column = columns[i % 2];
			View view = adapter.getView(i, i < itemViews.size() ? itemViews.get(i) : null, column);
			if (i < itemViews.size()) {
				itemViews.set(i, view);
			} else {
				itemViews.add(view);
			}
			column.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// When the data shrinks, for example from 10 items to 6, the views for positions 6 to 9
		// are dropped.
		while (itemViews.size() > count) {
			itemViews.remove(itemViews.size() - 1);
		}
	}

	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private boolean isItemVisible(int position) {
		View view = itemViews.get(position);
		int top = columnsLayout.getTop() + view.getTop();
		// Overlap test against the window from scrollY to scrollY + height: with scrollY 300 and
		// height 800, a row at 250 that is 100 tall is visible, since 350 > 300 and 250 < 1100.
		return top + view.getHeight() > getScrollY() && top < getScrollY() + getHeight();
	}

	public int getFirstVisiblePosition() {
		for (int i = 0; i < itemViews.size(); i++) {
			if (isItemVisible(i)) {
				return i;
			}
		}
		return 0;
	}

	public int getLastVisiblePosition() {
		// At the bottom the last item counts as seen, even when its column is the shorter one.
		if (!canScrollVertically(1)) {
			// This also covers content shorter than the view; an empty list gives -1.
			return getCount() - 1;
		}
		for (int i = itemViews.size() - 1; i >= 0; i--) {
			if (isItemVisible(i)) {
				return i;
			}
		}
		return -1;
	}

	private void changeScrollState(int state) {
		if (state != scrollState) {
			scrollState = state;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				removeCallbacks(settleRunnable);
				// A drag that ends with no further scroll changes would otherwise never go back to
				// idle.
				postDelayed(settleRunnable, 100);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Each scroll change marks a drag or a fling, depending on whether a finger is down.
		changeScrollState(touching ? OnScrollListener.SCROLL_STATE_TOUCH_SCROLL : OnScrollListener.SCROLL_STATE_FLING);
		removeCallbacks(settleRunnable);
		// Posting again on every change puts idle at 100 ms after the last scroll movement.
		postDelayed(settleRunnable, 100);
		if (scrollListener != null) {
			int first = getFirstVisiblePosition();
			// The count is last - first + 1, so an empty list gives -1 - 0 + 1 = 0. Both columns
			// are scanned, so the range covers positions from either column.
			scrollListener.onScroll(this, first, getLastVisiblePosition() - first + 1, getCount());
		}
	}
}
