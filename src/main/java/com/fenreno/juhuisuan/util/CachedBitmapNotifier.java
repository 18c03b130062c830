/*
 * Delivers a bitmap found in ImageLoader's in-memory cache, posted through the loader's handler so
 * the callback runs on the handler's thread.
 */
package com.fenreno.juhuisuan.util;

import android.graphics.Bitmap;

class CachedBitmapNotifier implements Runnable {

	private final ImageCallback callback;
	private final Integer position;
	private final Bitmap bitmap;
	private final boolean animate;
	final ImageLoader loader;

	CachedBitmapNotifier(ImageLoader loader, ImageCallback callback,
			Integer position, Bitmap bitmap, boolean animate) {
		this.loader = loader;
		this.callback = callback;
		this.position = position;
		this.bitmap = bitmap;
		this.animate = animate;
	}

	@Override
	public void run() {
		// If the loader was paused after posting, the callback is not called.
		if (loader.running) {
			callback.onBitmapLoaded(position, bitmap, animate);
		}
	}

}
