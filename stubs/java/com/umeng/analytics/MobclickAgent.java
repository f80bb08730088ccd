/*
 * Stand-in for umeng's analytics SDK (an analytics service that can't be had): it counts the
 * sessions it is told of and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static int resumed;

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		resumed--;
	}

	public static void onKillProcess(Context context) {
		resumed = 0;
	}
}
