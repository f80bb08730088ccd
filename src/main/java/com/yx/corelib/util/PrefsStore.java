/*
 * Keeps the app's default SharedPreferences in a static field for string reads and writes. init
 * must run before putString or getString, and only its first call picks the context.
 */
package com.yx.corelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore
{
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;

	public static void init(Context context)
	{
		if (preferences == null)
		{
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public static void putString(String key, String value)
	{
		// commit writes synchronously on the calling thread.
		editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(String key, String defalutvalue)
	{
		return preferences.getString(key, defalutvalue);
	}

}
