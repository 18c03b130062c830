/*
 * Handles taps on one banner page, with its link details fixed at construction. A tap needs under
 * 10 pixels of travel on both axes. Then kind chooses between opening url in WebViewLinkActivity
 * for a result with request code 10, or opening pagerUrl as a list in PagerToListActivity with the
 * title and image while recording a visit to url. Returning true consumes every event, unlike the
 * tile listeners.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.g;

/**
 * 根据配置的链接进行跳转
 */
class JingJiaPagerTouchListener implements View.OnTouchListener {
    final JingJiaActivity activity;
	/**
	 * kind chooses the branch in onTouch; the other fields go into intent extras or become the
	 * recorded link.
	 */
	private final String kind;
	private final String url;
	private final String pagerUrl;
	private final String title;
	private final String imageUrl;
	
	JingJiaPagerTouchListener(JingJiaActivity activity, String kind, String url, String pagerUrl, String title, String imageUrl) {
		this.activity = activity;
		this.kind = kind;
		this.url = url;
		this.pagerUrl = pagerUrl;
		this.title = title;
		this.imageUrl = imageUrl;
	}
	
	@SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	activity.touchDownY = (int) event.getY();
        	activity.touchDownX = (int) event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.touchUpY = (int) event.getY();
            activity.touchUpX = (int) event.getX();
            // Example: down at (100, 200) and up at (105, 208) is a tap; up at (112, 200) moves 12
            // horizontally, so a swipe through the banner does not open a link.
            if (Math.abs(activity.touchUpY - activity.touchDownY) < 10 && Math
                    .abs(activity.touchUpX - activity.touchDownX) < 10) {
                // endsWith is called on the literal, so the web branch is taken when kind is "url"
                // or an ending of it such as "rl"; a null kind throws NullPointerException.
                if ("url".endsWith(kind)) {
                	Intent intent = new Intent(activity.context, WebViewLinkActivity.class);
                	intent.putExtra("url_param", url);
                	intent.putExtra("good_id", -1);
                	activity.startActivityForResult(intent, 10);
                } else {
                	Intent intent = new Intent(activity.context, PagerToListActivity.class);
                	intent.putExtra("url_param", pagerUrl);
                	intent.putExtra("title_param", title);
                	intent.putExtra("img_param", imageUrl);
                	activity.startActivity(intent);
                	new ItemRecordTask(activity).execute(new String[][] { {  url  } });
                }
                // 统计代码
                g.a(activity.context, "jing_jia_pager");
            }
        } 

        // Returning true for every action means the view's own touch and click handling never
        // receives these events.
        return true;
    }

}
