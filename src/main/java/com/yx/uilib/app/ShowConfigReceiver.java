package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.util.Logger;

/**
 * Logs the received action, then returns to the active screen and shows configuration. Nothing
 * else in the intent is used.
 */
class ShowConfigReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  ShowConfigReceiver(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Logger.debug(BaseActivity.LOG_TAG, "intent:" + paramIntent.getAction());
    this.activity.backToActiveAndShowConfig();
  }
}
