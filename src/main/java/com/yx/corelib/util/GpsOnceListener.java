/*
 * Location listener that stops GPS after a single fix. The first location is handed to the
 * GpsLocator; the listener then unregisters the locator's locationListener and stops GPS. A
 * provider-disabled event does the same, but only after an enabled event has been seen.
 */
package com.yx.corelib.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

 class GpsOnceListener implements LocationListener {

    final GpsLocator gpsLocator;

    /**
     * Set by onProviderEnabled and cleared each time GPS is stopped here. A disable with no enable
     * since the last stop is therefore ignored.
     */
    private boolean providerEnabledSeen;

    GpsOnceListener(GpsLocator locator) {
        gpsLocator = locator;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.info("zhangsan", "onLocationChanged：" + location);
        gpsLocator.handleLocation(location);
        providerEnabledSeen = false;
        gpsLocator.locationManager.removeUpdates(gpsLocator.locationListener);
        gpsLocator.stopGps();

    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.info("zhangsan", "onProviderDisabled：" + provider);
        if (!providerEnabledSeen) {
            return;
        }
        providerEnabledSeen = false;
        gpsLocator.locationManager.removeUpdates(gpsLocator.locationListener);
        gpsLocator.stopGps();
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.info("zhangsan", "onProviderEnabled：" + provider);
        providerEnabledSeen = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.info("zhangsan", "onStatusChanged：" + gpsLocator.status);
    }

}
