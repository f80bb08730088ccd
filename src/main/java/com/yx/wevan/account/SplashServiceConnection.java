/*
 * Stores the bound DataService on the splash activity and starts its timer as soon as the binding
 * connects; a disconnect leaves the stored reference in place.
 */
package com.yx.wevan.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yx.corelib.communication.DataService;

class SplashServiceConnection implements ServiceConnection {
    final SplashActivity activity;

    SplashServiceConnection(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.dataService = ((DataService.LocalBinder) service).getService();
        ((DataService.LocalBinder) service).getService().initTimer();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
