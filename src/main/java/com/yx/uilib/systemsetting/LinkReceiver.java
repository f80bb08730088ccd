/*
 * Broadcast receiver the activity registers for the UPDATE_UI action; each such broadcast makes it
 * refresh its USB and Bluetooth status views.
 */
package com.yx.uilib.systemsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LinkReceiver extends BroadcastReceiver {
	final RegisterActivity activity;

	LinkReceiver(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.updateVDIStates();
	}
}
