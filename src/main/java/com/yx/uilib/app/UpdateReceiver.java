package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast refreshes the title-bar VDI image; the intent's contents are ignored.
 */
class UpdateReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  UpdateReceiver(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.updateTitleVdiImage();
  }
}
