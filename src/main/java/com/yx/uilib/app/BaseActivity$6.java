/*
 * Confirm handler of the exit dialog: clears the global logged-in flag, dismisses the dialog, then
 * pops back to the activity registered under the captured path.
 */
package com.yx.uilib.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.yx.corelib.util.StoragePaths;

class BaseActivity$6
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;
  final String activityPath;

  BaseActivity$6(BaseActivity paramBaseActivity, String paramString)
  {
    this.activity = paramBaseActivity;
    this.activityPath = paramString;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    StoragePaths.isLoggedIn = false;
    paramDialogInterface.dismiss();
    // If no activity is registered under the path, nothing is popped, but the flag stays cleared.
    Activity localActivity = (Activity)this.activity.application.getActivityManager().getActivityMap().get(this.activityPath);
    if (localActivity != null)
      this.activity.application.getActivityManager().popToActivity(localActivity);
  }
}
