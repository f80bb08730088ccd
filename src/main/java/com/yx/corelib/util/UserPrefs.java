/*
 * Offers static reads and writes of strings and booleans in two private preference files,
 * user_info and config. Each method opens its file on first use with the Context passed in and
 * keeps it in a static field, so the first caller's Context serves every later call. Many methods
 * are one operation under several names. getUserString, getStoredUserString and readUserString
 * read a string, and putUserString, setUserString and writeUserString store one. getUserFlag,
 * readUserBoolean and getUserFlagValue read a boolean, and setUserBoolean, writeUserBoolean and
 * setUserFlag store one. Every write uses commit, which saves before returning.
 */
package com.yx.corelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserPrefs
{
	/**
	 * One instance is shared by every user_info method. It is opened on user_info by whichever
	 * of them runs first.
	 */
	private static SharedPreferences prefs;

	/** Opened on config and used only by the config methods. */
	private static SharedPreferences configPrefs;

	public static String KEY_USER_NAME = "user_name";

	/** 是否显示新手引导页 */
	public static String KEY_USER_GUIDE_SHOWED = "is_user_guide_showed";

	/** 是否关联vdi盒子 */
	public static String KEY_LINK_VDI = "is_link_vdi";

	/** 是否绑定vdi盒子 */
	public static String KEY_BIND_VDI = "is_bind_vdi";

	/** 是否是横竖屏 */
	public static String KEY_SCREEN_ORIENTATION = "is_screen_Orientation";

	/**
	 * GpsProviderListener starts its GPS fallback only while this key is unstored or stored as an
	 * empty string.
	 */
	public static String KEY_USE_POSITION = "use_position";

	/**
	 * Data is saved under these exact strings, so changing one leaves values stored under the old
	 * name unread.
	 */
	public static String KEY_UPDATE_DATE = "UpdateDate";

	public static String KEY_PERMISSION_TIME = "PermissionTime";

	public static String KEY_LAST_RUN_TIME = "LastRunTime";
	public static String KEY_UPDATE_STATE = "updatestate";

	/** 升级提示 */
	public static String KEY_PAY_UPGRADE_TIP = "pay_upgrade_tip";
	public static String getUserString(Context context, String key, String defaultValue)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		// Reading a key that was stored with a boolean writer throws ClassCastException, so each
		// key must keep a single type.
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Reads from the config file.
	 */
	public static boolean getConfigBoolean(Context context, String key, boolean defaultValue)
	{
		// The config file is separate from user_info, so a key written by the user_info methods is
		// not seen here.
		if (configPrefs == null)
		{
			configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return configPrefs.getBoolean(key, defaultValue);
	}

	public static void putUserString(Context context, String key, String value)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putConfigBoolean(Context context, String key, boolean value)
	{
		if (configPrefs == null)
		{
			configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		Editor editor = configPrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getStoredUserString(Context context, String key, String defaultValue)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		return prefs.getString(key, defaultValue);
	}

	public static boolean getUserFlag(Context context, String key, boolean defaultValue)
	{

		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		// A key stored as a string makes this boolean read throw ClassCastException.
		return prefs.getBoolean(key, defaultValue);
	}

	public static void setUserString(Context context, String key, String value)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void setUserBoolean(Context context, String key, boolean value)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String readUserString(Context context, String key, String defaultValue)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		return prefs.getString(key, defaultValue);
	}

	public static boolean readUserBoolean(Context context, String key, boolean defaultValue)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, defaultValue);
	}

	public static void writeUserString(Context context, String key, String value)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void writeUserBoolean(Context context, String key, boolean value)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getUserFlagValue(Context context, String key, boolean defaultValue)
	{

		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, defaultValue);
	}

	public static void setUserFlag(Context context, String key, boolean value)
	{
		if (prefs == null)
		{
			prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
