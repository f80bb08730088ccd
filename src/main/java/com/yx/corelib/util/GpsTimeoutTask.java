/*
 * Runnable that GpsProviderListener posts 60 seconds ahead. When it runs, it unregisters the
 * locator's locationListener and stops GPS, printing any exception instead of throwing it.
 */
package com.yx.corelib.util;

class GpsTimeoutTask implements Runnable {

    final GpsLocator gpsLocator;

    GpsTimeoutTask(GpsLocator locator) {
        gpsLocator = locator;
    }

    public void run() {
        try {
            gpsLocator.locationManager.removeUpdates(gpsLocator.locationListener);
            gpsLocator.stopGps();
            Logger.info("zhangsan", "一定时间后关闭GPS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
