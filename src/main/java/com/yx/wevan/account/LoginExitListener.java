package com.yx.wevan.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.yx.corelib.BaseApplication;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.log.UploadLogService;
import com.yx.uilib.utils.CheckTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog button handler for LoginActivity that takes one of two paths, chosen by
 * activity.inSysExit. When the flag is set it shuts the app down like the main screen's exit
 * handler, but without logging a diagnosis event. When it is clear it closes the dialog,
 * broadcasts com.jpt.loginskip and finishes only the login screen.
 */
class LoginExitListener implements DialogInterface.OnClickListener {
final LoginActivity activity;

LoginExitListener(LoginActivity a) {
	activity = a;
}

public void onClick(DialogInterface dialog, int which) {
	// Both branches dismiss questionDialog, so it must be non-null whenever this listener fires.
	if (activity.inSysExit) {
		Intent intent = new Intent(activity, UploadLogService.class);
		intent.putExtra("STOPLOG", "stoplog");
		activity.startService(intent);
		activity.questionDialog.dismiss();
		activity.questionDialog = null;
		if (BaseApplication.getDataService() != null) {
			BaseApplication.getDataService().disconnBlueConnection();
		}
		CheckTimeUtil checkTimeUtil = new CheckTimeUtil();
		boolean cheakTime = checkTimeUtil.isBeyondLegalTime(30);
		// The last run time is written only when isBeyondLegalTime(30) is false.
		if (!cheakTime) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(new Date());
			UserPrefs.writeUserString(AppContextHolder.getContext(),
					UserPrefs.KEY_LAST_RUN_TIME, date);
		}
		// The activity stack is cleared and the analytics agent notified before System.exit(0),
		// since exit ends the process.
		ActivityStackManager.getInstance().popAll();
		MobclickAgent.onKillProcess(activity);
		System.exit(0);
	} else {
		activity.questionDialog.dismiss();
		activity.questionDialog = null;
		// The broadcast is sent before finish, so the process keeps running and only this activity
		// closes.
		Intent unReadIntent = new Intent("com.jpt.loginskip");
		activity.sendBroadcast(unReadIntent);
		activity.finish();
	}
}
}
