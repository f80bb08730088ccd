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

  public CommServierDlgReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Broadcasts with a null action are skipped.
    if (action != null)
    {
      // These are separate ifs rather than else-if, but the action strings differ, so at most one
      // matches.
      if ("android.intent.action.UPDATE_DIAGNOSIS".equals(action)) {
        // The message extra may be null and is passed through unchanged.
        this.activity.popUpdateDialog(intent.getStringExtra("message"));
      }
      if ("android.intent.action.MUST_UPDATE_DIAGNOSIS".equals(action)) {
        this.activity.mustUpdateDialog(intent.getStringExtra("message"));
      }
      if ("android.intent.action.UNZIP_DIAGNOSIS".equals(action))
      {
        new UnzipDiagnosisResUtils(this.activity).unzipDiagnosis();
      }
    }
  }
}
