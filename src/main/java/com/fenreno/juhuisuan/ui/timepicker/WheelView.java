/*
 * Draws a numeric picker and turns vertical drags into item steps. Each row is twice the text size
 * tall, and the view is five rows high. It draws seven rows, so a row sliding in during a drag is
 * already drawn. Touch moves add up to a pixel offset that shifts the drawn rows; each full row of
 * offset becomes one setCurrentItem step, and the rest stays as offset until release.
 */
package com.fenreno.juhuisuan.ui.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: draws the current item (with the label) between its neighbours; a vertical drag
 * moves the current item one step per row and tells the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/** Text size of the items, in pixels. */
	public int textSize;

	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float dragOffset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18sp in pixels: at a scaled density of 2 the text is 36 px and each row is 72 px.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Sets the items; the current item is kept, within the new count. */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// With an empty adapter this gives min(current, -1) = -1, which is raised to 0, so
		// currentItem never goes negative.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index (wrapped when cyclic, else kept within the items); tells the listeners of a change. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Wrapping with a count of 12: -1 gives (-1 % 12 + 12) % 12 = 11, and 13 gives 1. Java's %
		// keeps the sign of the dividend, which is why the count is added.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		return textSize * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		float textWidth = 0;
		if (adapter != null && adapter.getItemsCount() > 0) {
			// Only the first and last items are measured, for example "1" and "12" for 1..12;
			// textSize is then added as spare room beside the text and the label.
			textWidth = Math.max(paint.measureText(adapter.getItem(0)),
					paint.measureText(adapter.getItem(adapter.getItemsCount() - 1)));
		}
		int width = (int) (textWidth + paint.measureText(label)) + textSize + getPaddingLeft() + getPaddingRight();
		int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		paint.setTextSize(textSize);
		int h = itemHeight();
		float middle = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - h / 2f, getWidth(), middle - h / 2f, paint);
		canvas.drawLine(0, middle + h / 2f, getWidth(), middle + h / 2f, paint);
		// ascent is negative, so subtracting half of descent + ascent moves the baseline down and
		// centres the text on middle; dragOffset moves every row along with the finger.
		float baseline = middle + dragOffset - (paint.descent() + paint.ascent()) / 2;
		// VISIBLE_ITEMS / 2 is 2, so i runs from -3 to 3: the five visible rows plus one past each
		// edge.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// The centre row, i == 0, gets its own colour and is the only row drawn with the
			// label.
			paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
			canvas.drawText(i == 0 ? adapter.getItem(index) + label : adapter.getItem(index),
					getWidth() / 2f, baseline + i * h, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero: with 72 px rows an offset of 150 gives 2 steps and
			// leaves 6, and -150 gives -2 and leaves -6.
			int steps = (int) (dragOffset / itemHeight());
			if (steps != 0) {
				dragOffset -= steps * itemHeight();
				// Dragging down gives a positive offset and moves to earlier items. At a
				// non-cyclic end the index is clamped, but the offset is still reduced.
				setCurrentItem(currentItem - steps);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A leftover of more than half a row counts as one more step: with 72 px rows, a
			// leftover of -40 passes 36 and moves one item later.
			if (Math.abs(dragOffset) > itemHeight() / 2) {
				setCurrentItem(currentItem - (dragOffset > 0 ? 1 : -1));
			}
			dragOffset = 0;
			invalidate();
			break;
		}
		// Returning true on ACTION_DOWN is what keeps the move and up events coming to this view.
		return true;
	}
}
