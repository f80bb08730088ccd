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

  ShowConfigReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Logger.debug(BaseActivity.LOG_TAG, "intent:" + intent.getAction());
    this.activity.backToActiveAndShowConfig();
  }
}
