/*
 * Confirms a screen-orientation change for MainSetActivity. It flips the stored orientation flag,
 * then restarts the app by launching its own launch intent and exiting the process.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.util.UserPrefs;

class MainSetLogoutListener implements DialogInterface.OnClickListener {
 final MainSetActivity activity;

 MainSetLogoutListener(MainSetActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
 	dialog.dismiss();
     activity.questionDialog = null;
     
  // 保存"旋转"
     boolean rotationFlag = UserPrefs.getUserFlagValue(activity, UserPrefs.KEY_SCREEN_ORIENTATION, false);
     // The stored value is toggled, so false, which is also the default when nothing is stored,
     // becomes true, and true becomes false.
     UserPrefs.setUserFlag(activity, UserPrefs.KEY_SCREEN_ORIENTATION, !rotationFlag);
     // 重启
     Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  activity.startActivity(i);
  // The new launch is started before the stack is popped and the process exits, so the restarted
  // app reads the flipped flag.
  ActivityStackManager.getInstance().popRoot();
  System.exit(0);
 }
}
