/*
 * Exit-confirmation handler that shuts the whole app down from ATSMainActivity. It logs an exit
 * event, tells UploadLogService to stop logging, closes the dialog and the Bluetooth link, may
 * record the last run time, pops all activities and kills the process.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.yx.corelib.BaseApplication;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.log.UploadLogService;
import com.yx.uilib.utils.CheckTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class ExitClickListener implements DialogInterface.OnClickListener {
 final ATSMainActivity activity;

 ExitClickListener(ATSMainActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
	 // The exit event, code 1001, is queued as message 50 only when the data service has a
	 // diagnosis log handler.
	 if(activity.app.getDataService().diagnosisLogHandler != null){
 		activity.app.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,activity.buildEventJson("1001")));
     	}
		 Intent intent = new Intent(activity,UploadLogService.class); 
		 intent.putExtra("STOPLOG", "stoplog");
		 activity.startService(intent);
	 // exitDialog is nulled after dismissing, so the activity keeps no reference to the closed
	 // dialog.
	 activity.exitDialog.dismiss();
	 activity.exitDialog = null;
	 if(BaseApplication.getDataService() != null){
	 BaseApplication.getDataService().disconnBlueConnection();
	 }
	 CheckTimeUtil checkTimeUtil = new CheckTimeUtil();
	 boolean cheakTime = checkTimeUtil.isBeyondLegalTime(30);
	 // The last run time is saved in yyyy-MM-dd HH:mm:ss form only when isBeyondLegalTime(30)
	 // returns false.
	 if(!cheakTime){
	 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 String date=sdf.format(new Date());
	 UserPrefs.writeUserString(AppContextHolder.getContext(), UserPrefs.KEY_LAST_RUN_TIME, date);
	 }
	 // The activity stack is cleared and the analytics agent is told of the kill before
	 // System.exit(0), because nothing after exit runs.
	 ActivityStackManager.getInstance().popAll();
	 MobclickAgent.onKillProcess(activity);
	 System.exit(0);
 }
}
