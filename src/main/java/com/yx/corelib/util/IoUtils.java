package com.yx.corelib.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	/**
	 * Closes the stream if there is one; a failure to close is only printed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
