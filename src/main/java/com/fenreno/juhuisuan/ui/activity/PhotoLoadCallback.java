/*
 * Receives image load results for the activity's picture views, picked by the Integer param. A
 * loaded bitmap resizes the view's height before it is shown, and a failed load shows a
 * placeholder drawable.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.graphics.Bitmap;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.ImageCallback;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.AppConfig;

class PhotoLoadCallback implements ImageCallback{
	
	final BuyShowInfoActivity activity;
	
	PhotoLoadCallback(BuyShowInfoActivity ac){
		activity = ac;
	}
	
	@Override
	public void onBitmapLoaded(Integer param, Bitmap bitmap,
			boolean fromDiskCache) {
		// param must be a valid index into picViews, and a null view or null bitmap is ignored.
		if(activity.picViews[param] != null && bitmap != null){
			// The height is set on the layout params before the bitmap is assigned, using the
			// bitmap size and AppConfig.screenWidth.
			int picHeight = TextUtil.calcWidth(bitmap.getWidth(), bitmap.getHeight(), AppConfig.screenWidth);
			activity.picViews[param].getLayoutParams().height = picHeight;
			activity.picViews[param].setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadFailed(Integer param, boolean fromServer) {
		if(activity.picViews[param] != null)
			activity.picViews[param].setImageResource(R.drawable.detail_item_loading);
	}

}
