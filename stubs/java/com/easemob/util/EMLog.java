/* Stand-in for easemob's chat SDK (a chat service that can't be had): its log, to Android's. */
package com.easemob.util;

import android.util.Log;

public class EMLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
