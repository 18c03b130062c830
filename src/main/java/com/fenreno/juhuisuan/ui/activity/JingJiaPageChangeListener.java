package com.fenreno.juhuisuan.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * Page极其滑动事件监听类
 */
class JingJiaPageChangeListener implements ViewPager.OnPageChangeListener {
    final JingJiaActivity activity;
	
	JingJiaPageChangeListener(JingJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
  	  // 禁止父容器的触摸事件
        activity.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
    }
	
	@Override
    public void onPageSelected(int position) {
     // All three dots are reset, then the selected one is highlighted; the count matches the % 3
     // in BannerRotateTask, and a position outside 0 to 2 throws.
     for (int i = 0; i < 3; i++) {
   	  ((View) activity.dotViews.get(i)).setBackgroundResource(
           R.drawable.dot_normal);
     }

     ((View) activity.dotViews.get(position)).setBackgroundResource(
             R.drawable.dot_focused);
    }

}
