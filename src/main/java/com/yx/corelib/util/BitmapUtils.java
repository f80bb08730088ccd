package com.yx.corelib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures at about the size they are shown, so large photos are not loaded whole.
 */
public class BitmapUtils {

	/** Side of the square that scaleBitmap fits a picture into. */
	private static final float SCALED_SIZE_DP = 100.0F;

	/**
	 * Largest power of two that keeps the decoded picture at least reqWidth by reqHeight. For
	 * example, 4000x3000 for 200x150 gives 16.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		int halfWidth = options.outWidth / 2;
		int halfHeight = options.outHeight / 2;
		while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Decodes the file subsampled so that it is still at least reqWidth by reqHeight; null when
	 * the file is missing or not a picture.
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * As decodeSampledBitmap, then scaled to exactly reqWidth by reqHeight.
	 */
	public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
		Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
		if (bitmap == null || reqWidth <= 0 || reqHeight <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
	}

	/**
	 * Decodes a picture resource subsampled as decodeSampledBitmap does.
	 */
	public static Bitmap decodeResource(Context context, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * Scales the picture, keeping its shape, to fit a SCALED_SIZE_DP square. Null gives null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = AppContextHolder.dip2px(AppContextHolder.getContext(), SCALED_SIZE_DP);
		float scale = Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
