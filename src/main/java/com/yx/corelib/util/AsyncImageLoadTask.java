/*
 * Runs on BitmapCache's executor thread for loadImageAsync: decodes a scaled bitmap at the
 * requested size, sends it to the handler for the listener, then caches it.
 */
package com.yx.corelib.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AsyncImageLoadTask implements Runnable {
	final BitmapCache cache;
	final String url;
	final int reqWidth;
	final int reqHeight;
	final Handler handler;

	AsyncImageLoadTask(BitmapCache defaultCache, String url, int reqWidth,
					   int reqHeight, Handler handler) {
		this.cache = defaultCache;
		this.url = url;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapUtils.decodeScaledBitmap(url,
				reqWidth, reqHeight);
		Message msg = Message.obtain();
		msg.obj = bitmap;
		handler.sendMessage(msg);
		// putBitmap skips null bitmaps and urls already cached.
		cache.putBitmap(url, bitmap);
	}
}
