package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner image pager adapter
 */
public class JingJiaBannerAdapter extends android.support.v4.view.ae {

	private List pages;
	
    final JingJiaActivity activity;

    public JingJiaBannerAdapter(JingJiaActivity activity, List pages) {
        super();
        this.activity = activity;
        this.pages = pages; 
    }

	@Override
	public int a() {
		// The page count is the size of the list passed in; a null list throws here.
		return pages.size();
	}

	@Override
	public Object a(ViewGroup container, int position) {
		// Pages are prebuilt views; each is added to the container and returned as its own key.
		View v = (View) pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		// Removes the view by position from the list, not the object passed in.
		container.removeView((View) pages.get(position));
	}

	@Override
	public boolean a(View view, Object object) {

		// the object returned for a page is
		// the page view itself
		return view == object;
	}
}
