package android.support.v4.view;

/**
 * Stand-in for the support library's ViewPager page-change listener.
 */
public interface bn {

	/** The pages scroll: first visible position, fraction of the next page shown, its pixels. */
	void a(int position, float offset, int offsetPixels);

	/** A page became the current one. */
	void a(int position);

	/** Scroll state: 0 idle, 1 dragging. */
	void b(int state);
}
