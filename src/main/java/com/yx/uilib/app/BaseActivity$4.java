/*
 * View click handler that refuses, asks for confirmation, or goes straight back to the activity
 * registered under the captured path, depending on global recording and diagnosis state.
 */
package com.yx.uilib.app;

import android.app.Activity;
import android.view.View;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

class BaseActivity$4
  implements View.OnClickListener
{
  final BaseActivity activity;
  final String activityPath;

  BaseActivity$4(BaseActivity paramBaseActivity, String paramString)
  {
    this.activity = paramBaseActivity;
    this.activityPath = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    // Clicks while remote control is active do nothing at all.
    if (!RemoteMessage.isControl())
    {
      // Checks run in order: scanning blocks with a toast, then login or diagnosis each route
      // through the exit dialog with its own message.
      if (StoragePaths.isScanning)
      {
        ToastUtils.showToast(this.activity.context, R.string.record_stop);
      }
      else if (StoragePaths.isLoggedIn)
      {
        this.activity.exitRecordDlg(this.activityPath, this.activity.getResources().getString(R.string.stop_record_ds));
      }
      else if (this.activity.appContext.getDataService().getmInDiagnosis())
      {
        this.activity.exitRecordDlg(this.activityPath, this.activity.getResources().getString(R.string.is_exit_diaSys));
      }
      else
      {
        // Reached only when nothing blocks; a path with no registered activity leaves the stack
        // untouched.
        Activity localActivity = (Activity)this.activity.application.getActivityManager().getActivityMap().get(this.activityPath);
        if (localActivity != null)
          this.activity.application.getActivityManager().popToActivity(localActivity);
      }
    }
  }
}
