/*
 * Keeps decoded bitmaps keyed by URL in an LruCache that is measured in bytes, so its budget is a
 * share of the heap and not a count of images.
 */
package com.fenreno.juhuisuan.ui.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by URL in memory, least recently used dropped past an eighth of the heap.
 */
public class MemoryCache {

	/**
	 * Because sizeOf counts bytes, a 256 MB heap gives a 32 MB budget.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public Bitmap get(String url) {
		// LruCache throws on a null key, which is why the URL is checked first.
		return url == null ? null : cache.get(url);
	}

	/** A null URL or bitmap is not kept. */
	public void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
