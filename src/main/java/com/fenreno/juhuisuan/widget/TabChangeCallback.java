/*
 * Receives the tag that the app's TabHost forwards on each tab change.
 */
package com.fenreno.juhuisuan.widget;

/**
 * Told the tag of the tab that has just become current.
 */
public interface TabChangeCallback {
	void onTabSelected(String tag);
}
