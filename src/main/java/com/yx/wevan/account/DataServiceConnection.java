/*
 * When DataService binds, the splash activity chooses a transport. If ftdiManager exists and at
 * least one device was counted, the service is started again with the usb insert action and extra.
 * Otherwise the bound service starts Bluetooth auto-connect. Either way the service's timer is
 * initialised afterwards, and disconnection is ignored.
 */
package com.yx.wevan.account;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.util.Logger;

class DataServiceConnection implements ServiceConnection {
    final NewSplashActivity activity;

    DataServiceConnection(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Runs before the checks below, which read deviceCount and ftdiManager from the activity.
        activity.detectDevices();
        Logger.debug("hxwDS", "USB设备DevCount +++ " + activity.deviceCount);
        if (activity.ftdiManager != null && activity.deviceCount > 0) {
            Intent intent = new Intent(activity.context, DataService.class);
            intent.setAction("android.action.usbinsert");
            intent.putExtra("usb_insert", true);
            activity.context.startService(intent);
        } else {
            ((DataService.LocalBinder) iBinder).getService().startBlueToothAutoConnect(null);
        }
        ((DataService.LocalBinder) iBinder).getService().initTimer();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
