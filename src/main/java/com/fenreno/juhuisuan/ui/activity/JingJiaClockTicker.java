/*
 * Updates the countdown text and then reposts activity.clockTicker through the activity's handler
 * one second later, so the update repeats until that runnable is removed.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.util.TimeUtil;

/**
 * 更新时间
 */
class JingJiaClockTicker implements Runnable {
    final JingJiaActivity activity;
	
	JingJiaClockTicker(JingJiaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        if (activity.startDate != null) {
        	// Remaining time is countdownMillis minus the time elapsed since startTime. The
        	// formatted string must be at least 19 characters long or substring throws, and only
        	// characters 11 to 18 are shown.
        	String dateString = TimeUtil.formatTimestamp(activity.countdownMillis - (System.currentTimeMillis() - activity.startTime));
            activity.tuanTimeText.setText(dateString.substring(11, 19));
        }
        activity.handler.postDelayed(activity.clockTicker, 1 * 1000);
	}
	
}
