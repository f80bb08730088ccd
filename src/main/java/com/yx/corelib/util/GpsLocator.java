package com.yx.corelib.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Finds the pad's position once and keeps it under UserPrefs.KEY_USE_POSITION as
 * "longitude,latitude", where the event log picks it up. start asks the network provider for a
 * fix; when that provider is off, GpsProviderListener falls back to GPS for at most 60 s.
 */
public class GpsLocator {

	final Context context;
	final LocationManager locationManager;
	final Handler handler = new Handler(Looper.getMainLooper());
	final LocationListener locationListener = new GpsOnceListener(this);
	final LocationListener providerListener = new GpsProviderListener(this);
	final Runnable timeoutTask = new GpsTimeoutTask(this);
	/** True from start until stopGps. */
	boolean status;

	/**
	 * The resolver is not needed: the provider states come from the LocationManager.
	 */
	public GpsLocator(Context context, ContentResolver resolver) {
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Asks the network provider for updates; its first fix ends them. Without the location
	 * permission nothing is asked.
	 */
	public void start(Context context) {
		if (locationManager == null || !hasLocationPermission(context)) {
			return;
		}
		status = true;
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, providerListener);
		} else {
			providerListener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
		}
	}

	/** Keeps the fix; a null location is ignored. */
	final void handleLocation(Location location) {
		if (location != null) {
			UserPrefs.putUserString(context, UserPrefs.KEY_USE_POSITION,
					location.getLongitude() + "," + location.getLatitude());
		}
	}

	/** Ends the GPS attempt: the 60 s timeout is no longer needed. */
	final void stopGps() {
		handler.removeCallbacks(timeoutTask);
		status = false;
	}

	/** GPS is worth asking for when the pad has a GPS provider and the app may use it. */
	final boolean shouldRequestGps(Context context) {
		return locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
				&& hasLocationPermission(context);
	}

	private static boolean hasLocationPermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	/** Opens the system location settings so the user can switch GPS on. */
	static void showGpsPrompt(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
