// Stand-in for the FTDI D2XX USB driver manager (FTDI's d2xx Android library, not served by Maven
// Central), under the package name the code imports. Only the members the code calls. It finds no
// FTDI device: the count is 0 and openByIndex gives null, so callers take their no-device paths.
package com.yx.corelib.ftdi;

import android.content.Context;

public class D2xxManager {

	private static D2xxManager instance;

	public static class D2xxException extends Exception {
		public D2xxException(String message) {
			super(message);
		}
	}

	/** One entry of the device list that getDeviceInfoList fills. */
	public static class FtDeviceInfoListNode {
		public String description;
	}

	private D2xxManager() {
	}

	public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
		if (instance == null) {
			instance = new D2xxManager();
		}
		return instance;
	}

	/** Adds a vendor/product id pair to those the driver accepts. */
	public boolean setVIDPID(int vendorId, int productId) {
		return true;
	}

	/** Number of attached FTDI devices. */
	public int createDeviceInfoList(Context context) {
		return 0;
	}

	/** Fills list with up to count entries and returns how many were filled. */
	public int getDeviceInfoList(int count, FtDeviceInfoListNode[] list) {
		return 0;
	}

	/** Opens the device at index, or returns null when there is none. */
	public FT_Device openByIndex(Context context, int index) {
		return null;
	}
}
