/*
 * Passes a bitmap decoded by ImageLoadTask, along with its url, to an ImageLoadListener.
 */
package com.yx.corelib.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final BitmapCache cache;
	final ImageLoadListener listener;
	final String url;

	ImageLoadHandler(BitmapCache cache, ImageLoadListener listener, String url) {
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
