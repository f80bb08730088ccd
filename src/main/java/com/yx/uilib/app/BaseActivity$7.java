/*
 * Dialog button handler that opens the system Bluetooth settings screen for a result, then
 * dismisses the dialog.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;
import android.content.Intent;

class BaseActivity$7
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$7(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
    // The result returns to this activity with request code 0.
    this.activity.startActivityForResult(localIntent, 0);
    paramDialogInterface.dismiss();
  }
}
