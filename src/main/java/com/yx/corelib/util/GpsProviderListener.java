/*
 * Location listener that removes the locator's providerListener after one fix or when its provider
 * is disabled. On disable it may fall back to GPS. This happens when use_position is empty and the
 * locator allows a GPS request. It then prompts if GPS is off, registers locationListener for GPS
 * updates and schedules timeoutTask.
 */
package com.yx.corelib.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class GpsProviderListener implements LocationListener {

    final GpsLocator gpsLocator;

    GpsProviderListener(GpsLocator locator) {
        gpsLocator = locator;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.info("zhangsan", "onLocationChanged：" + location);
        gpsLocator.handleLocation(location);
        gpsLocator.locationManager.removeUpdates(gpsLocator.providerListener);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.info("zhangsan", "onProviderDisabled：" + provider);
        gpsLocator.locationManager.removeUpdates(gpsLocator.providerListener);
        boolean isGpsProviderEnabled = gpsLocator.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        String posState = UserPrefs.getStoredUserString(gpsLocator.context, UserPrefs.KEY_USE_POSITION, "");
        // Any stored use_position value other than the empty default skips the GPS fallback.
        if ("".equals(posState)
                && gpsLocator.shouldRequestGps(gpsLocator.context)) {

            if (!isGpsProviderEnabled) {
                GpsLocator.showGpsPrompt(gpsLocator.context);
            }
            // Asks for updates at most every 10000 ms, with no minimum distance between them.
            gpsLocator.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, gpsLocator.locationListener);
            //启动一次GPS监听后60秒关闭
            Logger.info("zhangsan", "开启GPS定位");
            gpsLocator.handler.postDelayed(gpsLocator.timeoutTask, 1000 * 60);

        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.info("zhangsan", "onProviderEnabled：" + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.info("zhangsan", "onStatusChanged：" + gpsLocator.status);
    }

}
