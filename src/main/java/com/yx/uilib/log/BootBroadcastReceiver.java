/*
 * Starts UploadLogService on every broadcast this receiver gets, without checking the intent's
 * action, then logs that the broadcast arrived.
 */
package com.yx.uilib.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.util.Logger;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent uploadIntent = new Intent(context, UploadLogService.class);
		context.startService(uploadIntent);
		Logger.info("lisi", "接受到开机的广播");
	}

}
