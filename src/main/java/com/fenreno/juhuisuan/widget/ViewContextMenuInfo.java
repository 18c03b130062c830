/*
 * Carries the clicked view, its list position and its id to context menu handlers as public,
 * mutable fields set at construction.
 */
package com.fenreno.juhuisuan.widget;

import android.view.ContextMenu;
import android.view.View;

public class ViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
	public ViewContextMenuInfo(View targetView, int position, long id) {
		this.targetView = targetView;
		this.position = position;
		this.id = id;
	}

	public View targetView;
	public int position;
	public long id;
}
