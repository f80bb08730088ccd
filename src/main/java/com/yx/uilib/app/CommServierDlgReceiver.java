package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.uilib.upgrade.engine.UnzipDiagnosisResUtils;

/**
 * Routes three actions to an update dialog, a forced-update dialog, or unzipping. Any other action
 * is ignored.
 */
public class CommServierDlgReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public CommServierDlgReceiver(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    // Broadcasts with a null action are skipped.
    if (str != null)
    {
      // These are separate ifs rather than else-if, but the action strings differ, so at most one
      // matches.
      if ("android.intent.action.UPDATE_DIAGNOSIS".equals(str)) {
        // The message extra may be null and is passed through unchanged.
        this.activity.popUpdateDialog(paramIntent.getStringExtra("message"));
      }
      if ("android.intent.action.MUST_UPDATE_DIAGNOSIS".equals(str)) {
        this.activity.mustUpdateDialog(paramIntent.getStringExtra("message"));
      }
      if ("android.intent.action.UNZIP_DIAGNOSIS".equals(str))
      {
        UnzipDiagnosisResUtils localUnzipDiagnosisResUtils = new UnzipDiagnosisResUtils(this.activity);
        localUnzipDiagnosisResUtils.unzipDiagnosis();
      }
    }
  }
}
