package com.fenreno.juhuisuan.widget;

/**
 * Told the tag of the tab that has just become current.
 */
public abstract interface TabChangeCallback {
	public abstract void onTabSelected(String tag);
}
