package com.fenreno.juhuisuan.util;

/**
 * Handles one request: blocks while the loader is paused, then delivers only if loading is still
 * running and allowed.
 */
class LoadTask implements Runnable {

	final ImageLoader loader;
	private final String url;
	private final Integer position;
	private final ImageCallback callback;
	private final boolean animate;

	LoadTask(ImageLoader loader, String url, Integer position,
			ImageCallback callback, boolean animate) {
		this.loader = loader;
		this.url = url;
		this.position = position;
		this.callback = callback;
		this.animate = animate;
	}

	@Override
	public void run() {
		if (!loader.running) {
			synchronized (loader.lock) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (loader.running && loader.allowLoad) {
			loader.deliverBitmap(url, position, callback, animate);
		}

		// Positions outside lowerBound to upperBound, inclusive, skip this delivery.
		if (loader.running && (position <= loader.upperBound)
				&& (position >= loader.lowerBound)) {
			loader.deliverBitmap(url, position, callback, animate);
		}
	}

}
