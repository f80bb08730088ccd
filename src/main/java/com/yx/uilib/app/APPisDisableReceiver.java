package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast it is registered for shows the disable dialog. The intent's contents are never
 * read.
 */
public class APPisDisableReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public APPisDisableReceiver(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.showDiaableDialog();
  }
}
