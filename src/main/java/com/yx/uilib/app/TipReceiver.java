package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.util.StoragePaths;

/**
 * Acts only when StoragePaths.searchPath equals the literal below. With any other path the
 * broadcast is ignored.
 */
class TipReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  TipReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Calling equals on the literal means a null searchPath simply fails the test.
    if ("D60-XIN-FENG-Android".equals(StoragePaths.searchPath)) {
      this.activity.TipVDIWindow();
    }
  }
}
