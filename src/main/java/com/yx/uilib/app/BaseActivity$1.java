/*
 * Connection callback that stores the screen-recording service in the owning activity's
 * recordService field once the service binds.
 */
package com.yx.uilib.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yx.corelib.util.Logger;
import com.yx.uilib.screenrecorder.RecordService;

class BaseActivity$1
  implements ServiceConnection
{
  final BaseActivity activity;

  BaseActivity$1(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onServiceConnected(ComponentName name, IBinder service)
  {
    RecordService.RecordBinder binder = (RecordService.RecordBinder)service;
    // Only an empty field is filled, so a repeated connection keeps the first service reference.
    if (this.activity.recordService == null)
    {
      this.activity.recordService = binder.getRecordService();
      Logger.info("screenrecorder", "onServiceConnected");
    }
  }

  public void onServiceDisconnected(ComponentName name)
  {
  }
}
