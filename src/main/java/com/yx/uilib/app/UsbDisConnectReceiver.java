package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.util.Logger;

/**
 * Each broadcast received shows the USB disconnect dialog again. Repeated broadcasts repeat the
 * call.
 */
public class UsbDisConnectReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public UsbDisConnectReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Logger.debug("jdoe", "UsbDisConnectReceiver-->onReceive");
    this.activity.showUsbDisconnectDialog();
  }
}
