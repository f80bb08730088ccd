package com.yx.uilib.app;

import android.content.Context;

/** The screenshot helper each screen keeps for its title bar. */
public class GlobalScreenshot {
	private final Context context;

	public GlobalScreenshot(Context context) {
		this.context = context;
	}
}
