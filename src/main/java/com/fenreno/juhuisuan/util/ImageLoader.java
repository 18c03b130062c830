package com.fenreno.juhuisuan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.fenreno.juhuisuan.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps are cached twice: in memory through soft references keyed by URL, and on disk under the
 * image cache path.
 */
public class ImageLoader {
	
	Object lock = new Object();

	boolean running = true;
	boolean allowLoad = true;

	int lowerBound = 0;
	int upperBound = 0;

	final Handler handler = new Handler();
	
	// Read and written by every load thread, so synchronized.
	private Map cache = Collections.synchronizedMap(new HashMap());
	
	public static Bitmap loadBitmap(String url) {

		Bitmap bitmap = null;
		File f;
		String imgPath = StorageUtils.getImageCacheDir();

		File dirs = new File(imgPath);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}
		//由URL地址生成文件名
		f = new File(imgPath + SignUtils.fileNameFor(url));
		
		//先从缓存中查找
		if (f.exists()) {
			// A cached file that fails to decode falls through to a fresh download, which
			// overwrites it.
			bitmap = decodeSampledBitmap(f);
			if(bitmap != null){
				return bitmap;
			}
		}
		//缓存中没有相应的文件，就从URL加载图片
		HttpURLConnection conn = null;
		try {
			// 30-second connect and read timeouts. Any failure, including an error response, makes
			// this return null.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			// Both streams are closed however the copy ends.
			try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(f)) {
				copyStream(is, os);
			}
			bitmap = decodeSampledBitmap(f);
		}
		catch (Exception ex) {
			Log.e("", "getBitmap catch Exception...\nmessage = "+ex.getMessage());
			// A partial download is not left in the cache.
			f.delete();
			bitmap = null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return bitmap;
	}

	/**
	 * Copies in 1024-byte chunks until end of stream. Read or write errors are logged, end the
	 * copy and are passed on. Neither stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			Log.e("", "copyStream catch Exception...");
			throw ex;
		}
	}

	/**
	 * 按屏幕宽度的一半对图片文件采样，获取缩略图
	 */
	private static Bitmap decodeSampledBitmap(File f) {
		Bitmap bits = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			// The target width is half the screen width, or 240 if that is not positive.
			int viewWidth = 240;
			if (AppConfig.screenWidth / 2  > 0) {
				viewWidth = AppConfig.screenWidth / 2;
			}

			// Calculate inSampleSize
			options.inSampleSize = 1;
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;

			if (width > viewWidth) {
				// Example: a 1080-pixel-wide image with a 360 target gives inSampleSize 3.
				options.inSampleSize = Math.round((float) width / (float) viewWidth);
			}

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			// Opens a fresh stream because the first one was consumed. Returns null if the file is
			// missing or cannot be decoded.
			try (FileInputStream in = new FileInputStream(f)) {
				bits = BitmapFactory.decodeStream(in, null, options);
			}
		} catch (IOException ex) {
		}

		return bits;
	}

	/**
	 * Runs on the worker thread. Results reach the callback only through the handler, on the
	 * thread whose Looper created this loader.
	 */
	void deliverBitmap(String url, Integer position, ImageCallback callback,
			boolean animate) {

		if(cache.containsKey(url)){
			SoftReference sr = (SoftReference) cache.get(url);
			// The soft reference may have been cleared under memory pressure; the image is then
			// loaded again.
			Bitmap bitmap = (Bitmap)sr.get();
			if (bitmap != null) {
				//缓存中找到需要的图片，就直接返回
				handler.post(new CachedBitmapNotifier(this, callback, position, bitmap, animate));
				return;
			}
		}
		try {
			// loadBitmap declares no IOException; this keeps the failure branch compilable
			if (false) {
				throw (IOException) null;
			}
			Bitmap bitmap = loadBitmap(url);
			//加入到缓存中
			if(bitmap != null){
				// Only successful loads are cached, but a null bitmap is still posted to
				// onBitmapLoaded.
				cache.put(url, new SoftReference(bitmap));
			}
			handler.post(new BitmapNotifier(this, callback, position, bitmap, animate));
		} catch (IOException e) {
			handler.post(new FailureNotifier(this, callback, position, animate));
			e.printStackTrace();
		}
	}

	// Methods of stopping/starting image loading

	public void pause() { // pause loading
		this.running = false;
		// pause clears allowLoad too, and resume does not set it back.
		this.allowLoad = false;
	}

	public void resume() { // resume loading
		this.running = true;
		// Wakes every LoadTask blocked waiting on this lock.
		synchronized (this.lock) {
			lock.notifyAll();
		}
	}

	// Methods for setting new bounds

	public void setBounds(int lower, int upper) {
		// Reversed bounds are ignored and the previous range is kept.
		if (lower <= upper) {
			this.lowerBound = lower;
			this.upperBound = upper;
		}
	}

	public void loadAsync(Integer position, String url,
		ImageCallback callback, boolean animate) {
		// Starts one new thread per request.
		new Thread(new LoadTask(this, url, position, callback, animate)).start();
	}

}
