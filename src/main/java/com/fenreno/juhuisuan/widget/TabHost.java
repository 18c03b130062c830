/*
 * Wraps the platform TabHost so that tab changes reach a TabChangeCallback.
 */
package com.fenreno.juhuisuan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's TabHost: tab changes are told to a TabChangeCallback.
 */
public class TabHost extends android.widget.TabHost {

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The platform keeps only one listener, so this replaces any earlier one; callback is called
	 * with no null check.
	 */
	public void setOnTabChangedListener(final TabChangeCallback callback) {
		setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				callback.onTabSelected(tabId);
			}
		});
	}
}
