package com.yx.corelib.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click on the same view id within MIN_CLICK_INTERVAL ms of the last
 * accepted one counts as a fast click.
 */
public class ClickUtils {
	private static final long MIN_CLICK_INTERVAL = 500;
	private static int lastClickId;
	private static long lastClickTime;

	/**
	 * True for a fast repeat, which the caller should ignore. A click on another view, or after
	 * the interval, is accepted and starts a new interval.
	 */
	public static synchronized boolean isFastClick(int viewId) {
		long now = SystemClock.elapsedRealtime();
		if (viewId == lastClickId && lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
			return true;
		}
		lastClickId = viewId;
		lastClickTime = now;
		return false;
	}
}
