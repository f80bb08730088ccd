/*
 * Stand-in for ShareSDK's framework (a sign-in and sharing service that can't be had): there is
 * no service to start, so initialising it does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
