package com.yx.corelib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Facts about this pad, sent as the PADINFO part of web requests.
 */
public class DeviceInfo {

	/** The pad's Android id, which stays the same until a factory reset. */
	public static String getPadUuid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** MAC address of the Wi-Fi interface, or null when Wi-Fi is not available. */
	public static String getPadMac(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return null;
		}
		WifiInfo info = wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/** Screen size in pixels as "width*height". */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** Screen density in dots per inch. */
	public static String getDpi(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/** Linux kernel release. */
	public static String getKernelVersion() {
		return System.getProperty("os.version");
	}

	/**
	 * "4.0" when the pad supports Bluetooth Low Energy, which came with Bluetooth 4.0, else "2.1".
	 */
	public static String getBluetoothVersion() {
		Context context = AppContextHolder.getContext();
		if (context != null
				&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return "4.0";
		}
		return "2.1";
	}

	/** Build id of the pad's system image. */
	public static String getPadVersion() {
		return Build.DISPLAY;
	}
}
