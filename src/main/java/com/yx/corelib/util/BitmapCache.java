package com.yx.corelib.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片缓存操作类
 * 
 */
public class BitmapCache {
	private ExecutorService executor;
	private LruCache<String, Bitmap> cache;
	private static BitmapCache instance;

	private BitmapCache() {
		// Get max available VM memory, exceeding this amount will throw an
		// OutOfMemory exception. Stored in kilobytes as LruCache takes an
		// int in its constructor.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/4th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 4;
		// A single worker thread, so decodes run one at a time in the order they are requested.
		executor = Executors.newFixedThreadPool(1);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	private Bitmap getCachedBitmap(String url) {
		return cache.get(url);
	}

	/**
	 * Created on first call and shared afterwards; the null check takes no lock.
	 */
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Keeps the first bitmap stored for a URL and ignores a null url or bitmap. Runs on the worker
	 * thread.
	 */
	final void putBitmap(String url, Bitmap bitmap) {
		if (cache.get(url) == null && bitmap != null && url != null) {
			cache.put(url, bitmap);
		}

		Logger.info("image", "" + cache.size());
	}

	/**
	 * On a hit, returns the cached bitmap and never calls the listener. On a miss, returns null
	 * and later reports the result through the listener. The no-argument Handler binds to the
	 * calling thread's Looper, so the caller must own one.
	 */
	public Bitmap loadImage(String url, int reqWidth, int reqHeight,
			ImageLoadListener listener) {
		Bitmap res = getCachedBitmap(url);

		ImageLoadHandler handler = new ImageLoadHandler(this, listener, url);
		if (res == null) {
			ImageLoadTask task = new ImageLoadTask(this, url, reqWidth,
					reqHeight, handler);
			executor.execute(task);
		}
		return res;
	}

	public Bitmap loadImageAsync(String url, int reqWidth, int reqHeight,
								 ImageLoadListener listener) {
		// Same as loadImage, except a miss decodes with decodeScaledBitmap. Two misses for the
		// same URL both decode; the cache keeps the first.
		Bitmap res = getCachedBitmap(url);

		AsyncImageLoadHandler handler = new AsyncImageLoadHandler(this, listener, url);
		if (res == null) {
			AsyncImageLoadTask task = new AsyncImageLoadTask(this, url, reqWidth,
					reqHeight, handler);
			executor.execute(task);
		}
		return res;
	}
}
