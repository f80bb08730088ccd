/*
 * Callback the image-load handlers call with the requested url and bitmap.
 */
package com.yx.corelib.util;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	void onImageLoad(String path, Bitmap bitmap);
}
