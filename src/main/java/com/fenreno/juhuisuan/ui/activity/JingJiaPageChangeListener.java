package com.fenreno.juhuisuan.ui.activity;

import android.support.v4.view.bn;
import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * Page极其滑动事件监听类
 */
class JingJiaPageChangeListener implements bn {
    final JingJiaActivity activity;
	
	JingJiaPageChangeListener(JingJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {
	}
	
    @Override
    public void a(int position, float offset, int offsetPixels) {
  	  // 禁止父容器的触摸事件
        activity.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
    }
	
	@Override
    public void a(int position) {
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
