/*
 * Base for tab screens: findTabHost installs the layout and has to be called before addTabSpec,
 * which registers each tab with its indicator and intent.
 */
package com.fenreno.juhuisuan.widget;

import android.app.TabActivity;
import android.content.Intent;

import com.fenreno.juhuisuan.R;

/**
 * Tab shell: a title bar above the tab content and the tab bar at the bottom (layout main_tab).
 */
public class ToolbarActivity extends TabActivity {

	/**
	 * Sets the shell layout as content and returns its TabHost, which TabActivity has set up
	 * when the content changed.
	 */
	protected TabHost findTabHost() {
		setContentView(R.layout.main_tab);
		// The cast requires main_tab to declare the app's TabHost class under android:id/tabhost.
		return (TabHost) findViewById(android.R.id.tabhost);
	}

	/**
	 * Adds a tab tagged with its title, shown by tabView with icons {normal, selected}, whose content is intent's activity.
	 */
	protected void addTabSpec(TabHost tabHost, String title, int[] icons, Intent intent, TabView tabView) {
		tabView.setIcons(icons);
		// The title doubles as the tag that a TabChangeCallback receives.
		tabHost.addTab(tabHost.newTabSpec(title).setIndicator(tabView).setContent(intent));
	}
}
