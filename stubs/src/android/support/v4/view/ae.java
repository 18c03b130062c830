package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's pager adapter: supplies a ViewPager's pages.
 */
public abstract class ae {

	ViewPager pager;

	/** Number of pages. */
	public abstract int a();

	/** Creates the page at position in container; returns its key. */
	public abstract Object a(ViewGroup container, int position);

	/** Removes the page at position whose key is object. */
	public abstract void a(ViewGroup container, int position, Object object);

	/** Whether view is the page with key object. */
	public abstract boolean a(View view, Object object);

	/** The pages changed: the pager shows its current page again. */
	public void notifyDataSetChanged() {
		if (pager != null) {
			pager.populate();
		}
	}
}
