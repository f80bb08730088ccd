package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hides the title-bar control, starts an activity with the received intent, then finishes this
 * one.
 */
public class MsgCloseReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public MsgCloseReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.activity.hideTitleBarControl();
    new Intent();
    // The broadcast intent itself is the start intent, so its action must resolve to an activity
    // or this throws.
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
