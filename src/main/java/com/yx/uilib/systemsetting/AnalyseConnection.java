/*
 * Connects the registration screen to the analysis service once binding completes: it takes the
 * service from the binder, gives it the activity as context, starts its analysis thread and sends
 * its UI updates back through UIUpdateCallback.
 */
package com.yx.uilib.systemsetting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yx.corelib.core.AnalyseBinder;

class AnalyseConnection implements ServiceConnection {
	final RegisterActivity activity;

	AnalyseConnection(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.msgService = ((AnalyseBinder) service).getService();
		this.activity.msgService.setContext(this.activity);
		this.activity.msgService.startAnalyseThread();
		this.activity.msgService.setJListener(new UIUpdateCallback(this));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
