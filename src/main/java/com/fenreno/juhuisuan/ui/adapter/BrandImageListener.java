/*
 * Image callbacks for BrandAdapter. Each finds the row currently tagged with the position and puts
 * the bitmap into the left or right goods image, or puts back the loading placeholder on failure.
 * When no row carries that tag anymore, the result is dropped.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.ImageCallback;

class BrandImageListener implements ImageCallback {
	final BrandAdapter adapter;

	BrandImageListener(final BrandAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Integer position, Bitmap result, boolean isLeft) {
		// The boxed Integer is matched by equals against the int position that getView stored as
		// the tag.
		View view = adapter.listView.findViewWithTag(position);

		// 注意必须判空，因为可能在ListView滑动过程中，有的View被复用了
		if (view != null && result != null) {
			ImageView rightView = (ImageView) view.findViewById(R.id.img_good_right);
			// isLeft selects between the two goods images in the same row.
			ImageView loadedView = isLeft ? (ImageView) view.findViewById(R.id.img_good_left) : rightView;
			loadedView.setImageBitmap(result);
		}
	}

	@Override
	public void onLoadFailed(Integer position, boolean isLeft) {

		View view = adapter.listView.findViewWithTag(position);

		if (view != null) {

			ImageView rightView = (ImageView) view.findViewById(R.id.img_good_right);
			ImageView loadedView = isLeft ? (ImageView) view.findViewById(R.id.img_good_left) : rightView;
			// A failed load restores the placeholder instead of leaving an older bitmap in place.
			loadedView.setImageResource(R.drawable.detail_item_loading);
		}

	}

}
