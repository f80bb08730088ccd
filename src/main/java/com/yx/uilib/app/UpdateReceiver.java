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

  UpdateReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.activity.updateTitleVdiImage();
  }
}
