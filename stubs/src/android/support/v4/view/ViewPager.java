package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: a small pager that shows the adapter's page for the
 * current item (made and removed through the adapter), switches pages by a(int, boolean) or a
 * sideways drag of a quarter of its width, and tells the page-change listener.
 */
public class ViewPager extends FrameLayout {

	private ae adapter;
	private bn listener;
	private int current;
	private Object page;
	private int pagePosition;
	private float downX;
	private boolean dragging;
	private final int touchSlop;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(ae adapter) {
		removePage();
		if (this.adapter != null) {
			this.adapter.pager = null;
		}
		this.adapter = adapter;
		current = 0;
		if (adapter != null) {
			adapter.pager = this;
		}
		populate();
	}

	public void setOnPageChangeListener(bn listener) {
		this.listener = listener;
	}

	/** Switches to page item (kept within the pages); tells the listener when it changes. */
	public void a(int item, boolean smoothScroll) {
		if (adapter == null || adapter.a() == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.a() - 1));
		if (item == current) {
			return;
		}
		current = item;
		populate();
		if (listener != null) {
			listener.a(item);
		}
	}

	private void removePage() {
		if (page != null) {
			adapter.a(this, pagePosition, page);
			page = null;
		}
	}

	/** Replaces the shown page by the adapter's page for the current item; only it stays visible. */
	void populate() {
		removePage();
		int count = adapter == null ? 0 : adapter.a();
		if (count == 0) {
			return;
		}
		current = Math.min(current, count - 1);
		pagePosition = current;
		page = adapter.a(this, current);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(adapter.a(getChildAt(i), page) ? VISIBLE : GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
				&& Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			if (listener != null) {
				listener.b(1);
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int dx = (int) (ev.getX() - downX);
		int width = Math.max(getWidth(), 1);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int first = dx > 0 ? current - 1 : current;
			if (listener != null && first >= 0) {
				listener.a(first, dx > 0 ? 1 - dx / (float) width : -dx / (float) width, dx > 0 ? width - dx : -dx);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > width / 4) {
				a(dx < 0 ? current + 1 : current - 1, true);
			}
			dragging = false;
			if (listener != null) {
				listener.b(0);
			}
			break;
		}
		return true;
	}
}
