/*
 * Reports a failed image load to the callback, posted by ImageLoader.deliverBitmap when loading
 * throws.
 */
package com.fenreno.juhuisuan.util;

class FailureNotifier implements Runnable {

	private final ImageCallback callback;
	private final Integer position;
	private final boolean animate;
	final ImageLoader loader;

	FailureNotifier(ImageLoader loader, ImageCallback callback,
			Integer position, boolean animate) {
		this.loader = loader;
		this.callback = callback;
		this.position = position;
		this.animate = animate;
	}

	@Override
	public void run() {
		// There is no check of loader.running here, so failures arrive even while paused.
		callback.onLoadFailed(position, animate);
	}
	
}
