/*
 * Serves a fixed list of prebuilt banner views to a ViewPager. Each position's view is added to
 * the container when created and removed when destroyed, and the view itself serves as the page
 * key. Every list element must be a View, or the casts fail.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner image pager adapter
 */
public class JingJiaBannerAdapter extends PagerAdapter {

	private List pages;
	
    final JingJiaActivity activity;

    public JingJiaBannerAdapter(JingJiaActivity activity, List pages) {
        super();
        this.activity = activity;
        this.pages = pages; 
    }

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes by position from the list rather than using the object given, which matches
		// because instantiateItem returns that same view.
		container.removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// the object returned for a page is
		// the page view itself
		return view == object;
	}
}
