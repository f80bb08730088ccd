package com.yx.uilib.app;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.util.StoragePaths;
import com.yx.wevan.d60.control.ProjectActivityControl;

/**
 * The app's Application base: the start-up the project application asks for, the router that
 * opens the screens, and the screen-capture permission kept for every activity.
 */
public class YxApplication extends BaseApplication {
	public static Context applicationContext;
	private static ProjectActivityControl activityControl;
	private int resultCode;
	private Intent resultIntent;
	private MediaProjectionManager mpmngr;

	public static ProjectActivityControl getACInstance() {
		return activityControl;
	}

	public void setActivityControl(ProjectActivityControl control) {
		activityControl = control;
	}

	/** Lays out the storage folders, then starts the services and loads the current user. */
	public void initYxApp() {
		applicationContext = getApplicationContext();
		StoragePaths.initStoragePaths();
		initService();
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Intent getResultIntent() {
		return resultIntent;
	}

	public void setResultIntent(Intent resultIntent) {
		this.resultIntent = resultIntent;
	}

	public MediaProjectionManager getMpmngr() {
		return mpmngr;
	}

	public void setMpmngr(MediaProjectionManager mpmngr) {
		this.mpmngr = mpmngr;
	}
}
