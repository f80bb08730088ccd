/*
 * On binding, stores the upgrade service on the main activity, gives it a new Handler, then checks
 * the unzip state, which runs only after upgradeService is set.
 */
package com.yx.wevan.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.yx.uilib.upgrade.UpgradeVehicleService;

class UpgradeServiceConnection implements ServiceConnection {
    final ATSMainActivity activity;

    UpgradeServiceConnection(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder binder) {
        this.activity.upgradeService = ((UpgradeVehicleService.VehicleBinder) binder).getService();
        // new Handler() binds to the calling thread's looper; ServiceConnection callbacks run on
        // the main thread, so this handler posts to the main thread.
        this.activity.upgradeService.setActivityHandler(new Handler());
        this.activity.checkUnzipState();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
