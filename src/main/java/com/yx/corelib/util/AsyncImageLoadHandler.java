/*
 * Passes a bitmap decoded by AsyncImageLoadTask, along with its url, to an ImageLoadListener.
 */
package com.yx.corelib.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AsyncImageLoadHandler extends Handler {
	final BitmapCache cache;
	final ImageLoadListener listener;
	final String url;

	AsyncImageLoadHandler(BitmapCache cache, ImageLoadListener listener, String url) {
		// Binds to the constructing thread's Looper, which is where handleMessage runs.
		super();
		this.cache = cache;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		listener.onImageLoad(url, bitmap);
	}
}
