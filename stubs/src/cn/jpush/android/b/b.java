package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the push SDK's custom notification builder: made with the notification layout and
 * the ids of its icon, title and text views, and given the status-bar (c) and layout (j) icon
 * drawables. There is no push network here, so it keeps nothing else.
 */
public class b {

	/** Status-bar icon drawable. */
	public int c;
	/** Icon drawable shown in the layout. */
	public int j;

	/**
	 * Ignores all its arguments, whereas the push SDK's builder keeps them to lay out
	 * notifications.
	 */
	public b(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
	}
}
