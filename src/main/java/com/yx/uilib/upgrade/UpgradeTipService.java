package com.yx.uilib.upgrade;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started by the splash once the user reaches the main screen. It has UpgradeVehicleService ask
 * the server for new versions; when there are some, that service broadcasts the update or
 * must-update tip that BaseActivity shows.
 */
public class UpgradeTipService extends Service {

	private boolean bound = false;

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			UpgradeVehicleService vehicleService = ((UpgradeVehicleService.VehicleBinder) service).getService();
			// The service reports failures to this handler, so it must not be null.
			vehicleService.setActivityHandler(new Handler());
			vehicleService.getServiceData();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!bound) {
			bound = bindService(new Intent(this, UpgradeVehicleService.class), conn, Context.BIND_AUTO_CREATE);
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bound) {
			unbindService(conn);
		}
	}
}
