/*
 * Carries a freshly loaded bitmap from an ImageLoader worker thread to the callback, run through
 * the loader's handler.
 */
package com.fenreno.juhuisuan.util;

import android.graphics.Bitmap;

class BitmapNotifier implements Runnable {

	private final ImageCallback callback;
	private final Integer position;
	private final Bitmap bitmap;
	private final boolean animate;
	final ImageLoader loader;

	BitmapNotifier(ImageLoader loader, ImageCallback callback,
			Integer position, Bitmap bitmap, boolean animate) {
		this.loader = loader;
		this.callback = callback;
		this.position = position;
		this.bitmap = bitmap;
		this.animate = animate;
	}

	@Override
	public void run() {
		// Skipped while the loader is paused; bitmap may be null when loading failed.
		if (loader.running) {
			callback.onBitmapLoaded(position, bitmap, animate);
		}
	}
	
}
