/*
 * Builds a tab indicator in code and swaps its icon and title colour when the platform marks it
 * selected, so no selector drawables are needed.
 */
package com.fenreno.juhuisuan.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab indicator: icon above title. The TabWidget selects the current tab's indicator,
 * which then shows the selected icon and colour.
 */
public class TabView extends LinearLayout {

	private static final int COLOR_NORMAL = 0xFF666666;

	private static final int COLOR_SELECTED = 0xFFE5383B;

	private ImageView iconImg;

	private TextView titleTv;

	private int[] icons;

	public TabView(Context context, TabHost tabHost, String title) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		iconImg = new ImageView(context);
		// 28dp icon plus the 12sp label fit the 56dp tab bar.
		int iconSize = (int) (28 * context.getResources().getDisplayMetrics().density);
		// At density 3 the icon is 84 px square.
		addView(iconImg, new LayoutParams(iconSize, iconSize));
		titleTv = new TextView(context);
		titleTv.setText(title);
		// The float overload takes the size in sp.
		titleTv.setTextSize(12);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextColor(COLOR_NORMAL);
		addView(titleTv);
	}

	/**
	 * @param icons {normal, selected} drawables
	 */
	void setIcons(int[] icons) {
		this.icons = icons;
		// The icon is picked from the current state, so icons set after the tab is selected still
		// show the selected one.
		iconImg.setImageResource(icons[isSelected() ? 1 : 0]);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// setSelected can be called before setIcons; in that case only the title colour changes.
		if (icons != null) {
			iconImg.setImageResource(icons[selected ? 1 : 0]);
		}
		titleTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
	}
}
