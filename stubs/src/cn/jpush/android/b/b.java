package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the push SDK's custom notification builder: holds the notification layout, the ids
 * of its icon, title and text views, and the status-bar (c) and layout (j) icon drawables.
 */
public class b {

	/** Status-bar icon drawable. */
	public int c;
	/** Icon drawable shown in the layout. */
	public int j;

	final Context context;
	final int layoutId;
	final int iconViewId;
	final int titleViewId;
	final int textViewId;

	public b(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
		this.context = context;
		this.layoutId = layoutId;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.textViewId = textViewId;
	}
}
