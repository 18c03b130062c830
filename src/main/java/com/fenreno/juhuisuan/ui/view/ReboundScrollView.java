/*
 * A scroll view with a pull-down refresh header placed above its first child, which must be a
 * LinearLayout. dispatchTouchEvent tracks drags that start at the top, moves the header by a third
 * of the finger travel and switches states. updateHeaderState redraws the header for each state
 * and starts or stops the retract handler. A release past the threshold starts a refresh that
 * lasts until onRefreshComplete. Every release also starts the settle handler, which reports the
 * resting offset and the bottom to the listeners.
 */
package com.fenreno.juhuisuan.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;

import java.util.Date;

public class ReboundScrollView extends ScrollView {
	View contentView;
	LinearLayout headerView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	private int headerWidth;
	/**
	 * Measured once at init. The hidden header sits at minus this value as top padding, and the
	 * drag distance divided by three is compared against it.
	 */
	int headerHeight;

	private boolean needFlip;
	private static final int DONE = 3;
	private static final int PULL_TO_REFRESH = 0;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_REFRESH = 1;
	private boolean isDragging;
	private float touchStartY;
	/**
	 * Holds one of the four constants. PULL_TO_REFRESH is the past-threshold state, where a
	 * release refreshes; RELEASE_TO_REFRESH is the under-threshold state, where a release
	 * retracts.
	 */
	private int state;
	private boolean refreshEnabled;
	private boolean intercepted;
	/**
	 * The offset last read by the settle handler, compared on each poll to tell when scrolling has
	 * stopped.
	 */
	int lastScrollY;
	private RefreshListener refreshListener;
	private BottomListener bottomListener;
	private ScrollMoveOutListener scrollMoveOutListener;

	private Rect contentRect = new Rect();

	public ReboundScrollView(Context context) {
		super(context);
		initView(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// In the layout editor no header is built, and onFinishInflate skips adding it as well.
		if (!isInEditMode()) {
			headerView = (LinearLayout) inflater.inflate(
					R.layout.scroll_view_head, null);
			arrowImageView = (ImageView) headerView
					.findViewById(R.id.head_arrowImageView);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.head_progressBar);
			tipsTextView = (TextView) headerView
					.findViewById(R.id.head_tipsTextView);
			lastUpdatedTextView = (TextView) headerView
					.findViewById(R.id.head_lastUpdatedTextView);
			measureView(headerView);
			headerHeight = headerView.getMeasuredHeight();
			headerWidth = headerView.getMeasuredWidth();
			// A negative top padding equal to the height pushes the whole header above the visible
			// area.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerView.invalidate();

			// The arrow turns about its own centre.
			// fillAfter keeps it turned once the animation ends.
			this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF,
					0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			this.rotateUpAnimation.setInterpolator(new LinearInterpolator());
			this.rotateUpAnimation.setDuration(250L);
			this.rotateUpAnimation.setFillAfter(true);

			this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF,
					0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			this.rotateDownAnimation.setInterpolator(new LinearInterpolator());
			this.rotateDownAnimation.setDuration(200L);
			this.rotateDownAnimation.setFillAfter(true);
			this.state = DONE;
			this.refreshEnabled = true;
			this.intercepted = false;
		}
	}

	/**
	 * Measures a detached view so its height is known before any layout pass. The header is
	 * inflated without a parent, so its params are null and the default params are used.
	 */
	private void measureView(View view) {
		int childHeightSpec;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		// A height of zero or below, such as wrap-content, is measured unconstrained, so the view
		// takes its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	Handler scrollSettleHandler = new ScrollSettleHandler(this);

	boolean moveOutFlag = false;

	final void onScrollMoveOut(boolean isMoveOut, int scrollY) {
		if (scrollMoveOutListener != null)
			scrollMoveOutListener.onScrollMoveOut(isMoveOut, scrollY);
	}

	/**
	 * Refreshes arrow, spinner and texts for the current state. Every change ends a running retract
	 * loop; DONE starts a new one, and REFRESHING pins the header fully open.
	 */
	private void updateHeaderState() {
		// Cancelling first stops any retract loop that is still running. This lets REFRESHING hold
		// the header open and keeps two DONE loops from running at once.
		headerRetractHandler.removeCallbacksAndMessages(null);
		switch (state) {
		case DONE:
			// The retract starts from wherever the drag left the padding.
			this.headerRetractHandler.sendMessageDelayed(
					this.headerRetractHandler.obtainMessage(), 5L);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.goicon);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(this.rotateUpAnimation);
			tipsTextView.setText("松开刷新");
			break;
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// needFlip is set only when a drag passes the threshold, so the arrow turns back only
			// after it has turned up.
			if (needFlip) {
				needFlip = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(this.rotateDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	Handler headerRetractHandler = new HeaderRetractHandler(this);

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	final void notifyBottom() {
		if (bottomListener != null) {
			bottomListener.onBottom();
		}
	}

	/**
	 * Call this once the refresh work ends: the header retracts, the time stamp updates and the
	 * view returns to the top.
	 */
	public void onRefreshComplete() {
		this.state = DONE;
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
		invalidate();
		scrollTo(0, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int y;

		// Without a content child there is no header, so touches pass straight through.
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = ev.getY();
			// A drag counts only if it starts while the view is scrolled to the top.
			if (getScrollY() == 0 && !isDragging) {
				isDragging = true;
				touchStartY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			y = (int) ev.getY();
			// A move that reaches the top in the middle of a gesture starts a drag from that
			// point.
			if (!isDragging && getScrollY() == 0) {
				isDragging = true;
				touchStartY = y;
			}
			if ((state == REFRESHING) || (!isDragging) || state == 4) {
				break;
			}
			if (state == PULL_TO_REFRESH) {

				intercepted = true;
				// With header height 60, a 150px pull gives 50, which is under the threshold, so
				// the state drops back to RELEASE_TO_REFRESH. A pull back to the start point or
				// above retracts the header.
				if (((y - touchStartY) / 3.0f) < headerHeight
						&& (y - touchStartY) > 0) {
					state = RELEASE_TO_REFRESH;
					updateHeaderState();
				} else if ((y - touchStartY) <= 0) {
					state = DONE;
					updateHeaderState();
				}

			}

			if (state == RELEASE_TO_REFRESH) {
				intercepted = true;
				// A 210px pull gives 70, which is at least 60, so the state turns to
				// PULL_TO_REFRESH and the arrow flips.
				if (((y - touchStartY) / 3.0f) >= headerHeight) {
					state = PULL_TO_REFRESH;
					needFlip = true;
					updateHeaderState();
				} else if ((y - touchStartY) <= 0) {
					state = DONE;
					updateHeaderState();
				}
			}
			// A fresh downward pull from rest enters the under-threshold state.
			if (state == DONE && (y - touchStartY) > 0) {
				state = RELEASE_TO_REFRESH;
				updateHeaderState();
			}
			if (state == RELEASE_TO_REFRESH) {
				// A 150px pull gives padding -60 + 50 = -10, so 50px of the header shows.
				headerView.setPadding(0,
						(int) (-1 * headerHeight + (y - touchStartY) / 3.0F),
						0, 0);
			}
			if (state == PULL_TO_REFRESH) {
				// A 210px pull gives padding 70 - 60 = 10, so the header shows fully with a 10px
				// gap above it.
				headerView.setPadding(0,
						(int) ((y - touchStartY) / 3.0F - headerHeight), 0, 0);
			}

			// Consuming the move keeps the ScrollView from scrolling while the header is being
			// pulled. The flag then resets so each move is judged again.
			if (intercepted) {
				intercepted = false;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:

			if ((state != REFRESHING) && state != 4) {
				// A release under the threshold retracts the header; a release past it refreshes
				// and notifies the listener.
				if (state == RELEASE_TO_REFRESH) {
					state = DONE;
					updateHeaderState();
				}
				if (state == PULL_TO_REFRESH) {
					state = REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}
			}

			needFlip = false;
			isDragging = false;
			// Starts polling for the end of any fling, which drives the move-out and bottom
			// callbacks.
			this.scrollSettleHandler.sendMessageDelayed(
					this.scrollSettleHandler.obtainMessage(), 5L);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A gesture taken over by a parent ends without a release: the header retracts.
			if ((state != REFRESHING) && state != 4) {
				state = DONE;
				updateHeaderState();
			}
			needFlip = false;
			isDragging = false;
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// Inserting at index 0 puts the header above the content; the cast fails if the first
			// child is not a LinearLayout.
			contentView = getChildAt(0);
			if (!isInEditMode() && contentView != null) {
				((LinearLayout) contentView).addView(headerView, 0);
			}
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView != null) {
			contentRect.set(contentView.getLeft(), contentView.getTop(),
					contentView.getRight(), contentView.getBottom());
		}
	}

	public void setOnBottomListener(BottomListener bottomListener) {
		this.bottomListener = bottomListener;
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	public void setOnScrollMoveOutListener(
			ScrollMoveOutListener scrollListener) {
		this.scrollMoveOutListener = scrollListener;
	}
}
