/*
 * Receives results of ImageLoader requests, keyed by the caller's position id.
 */
package com.fenreno.juhuisuan.util;

import android.graphics.Bitmap;

public interface ImageCallback {
	void onBitmapLoaded(Integer id, Bitmap result, boolean animate);

	void onLoadFailed(Integer id, boolean animate);
}
