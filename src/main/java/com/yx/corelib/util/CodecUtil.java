package com.yx.corelib.util;

import android.util.Base64;

/**
 * Text form of binary data for the line-based log files.
 */
public class CodecUtil {

	/**
	 * Base64 without line breaks, so one encrypted entry stays on one line.
	 */
	public static String encodeToString(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
