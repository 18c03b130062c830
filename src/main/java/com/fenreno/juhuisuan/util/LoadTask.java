package com.fenreno.juhuisuan.util;

/**
 * Handles one request: blocks while the loader is paused, then delivers once: always before the
 * first pause, and after it only inside the bounds.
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
		// The flag is read under the lock, so a resume cannot slip in between the check and the wait.
		synchronized (loader.lock) {
			if (!loader.running) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (loader.running && loader.allowLoad) {
			loader.deliverBitmap(url, position, callback, animate);
		} else if (loader.running && (position <= loader.upperBound)
				&& (position >= loader.lowerBound)) {
			// Once a pause has cleared allowLoad, positions outside lowerBound to upperBound,
			// inclusive, skip this delivery.
			loader.deliverBitmap(url, position, callback, animate);
		}
	}

}
