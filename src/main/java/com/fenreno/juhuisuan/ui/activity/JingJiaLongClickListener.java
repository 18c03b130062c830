/*
 * Consumes every long click by returning true, so no further long-press handling, such as a
 * context menu, follows on the views it is set on.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

/**
 * 屏蔽长按响应事件
 */
class JingJiaLongClickListener implements View.OnLongClickListener {
    final JingJiaActivity activity;
	
	JingJiaLongClickListener(JingJiaActivity activity) {
		this.activity = activity;
	}
	
    @Override 
    public boolean  onLongClick(View v) { 
            return true;
    }
	
}
