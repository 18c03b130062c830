/*
 * Advances the banner's selected dot by one, wrapping over three positions (2 becomes 0), then
 * sends an empty message so bannerHandler can move the pager.
 */
package com.fenreno.juhuisuan.ui.activity;

/**
 * 轮播线程
 */
class BannerRotateTask implements Runnable {

    final JingJiaActivity activity;
	
	BannerRotateTask(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.selectedDot = (activity.selectedDot + 1) % 3;
		activity.bannerHandler.obtainMessage().sendToTarget();
	}
	
}
