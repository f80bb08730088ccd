package com.yx.corelib.util;

public class ConvertUtils {

	/** Decimal text of the value, e.g. a CRC32 checksum. */
	public static String longToString(long value) {
		return String.valueOf(value);
	}
}
