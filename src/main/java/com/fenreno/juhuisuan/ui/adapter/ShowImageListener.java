/*
 * Image callbacks for ShowAdapter. Each locates the card by its position tag and sets the cover's
 * height from TextUtil.calcWidth, given the bitmap size and half the screen width, then shows the
 * bitmap. On failure it restores the placeholder. Results for positions no longer tagged on any
 * card are ignored.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.ImageCallback;
import com.fenreno.juhuisuan.util.TextUtil;

class ShowImageListener implements ImageCallback {
	final ShowAdapter adapter;

	ShowImageListener(final ShowAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Integer position, Bitmap result, boolean isLeft) {

		View view = adapter.listView.findViewWithTag(position);
		if (view != null && result != null) {
			ImageView loadedView = (ImageView) view.findViewById(R.id.img_show);
			// The height is written into the view's existing layout params, before the bitmap is
			// set.
			loadedView.getLayoutParams().height = TextUtil
					.calcWidth(result.getWidth(), result.getHeight(), AppConfig.screenWidth / 2);
			loadedView.setImageBitmap(result);
		}
	}

	@Override
	public void onLoadFailed(Integer position, boolean isLeft) {

		View view = adapter.listView.findViewWithTag(position);
		if (view != null) {
			ImageView loadedView = (ImageView) view.findViewById(R.id.img_show);
			// A failed load leaves the current height unchanged and only restores the placeholder.
			loadedView.setImageResource(R.drawable.detail_item_loading);
		}
	}

}
