/*
 * Dialog button handler that dismisses the dialog and passes a marked intent to the application's
 * upgrade launcher, with this activity as the starting context.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;
import android.content.Intent;

class BaseActivity$35
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$35(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    Intent localIntent = new Intent();
    // Tags the request as coming from the hint dialog.
    localIntent.putExtra("clickupgrade", "fromHintDialog");
    localIntent.addFlags(268435456);
    YxApplication.getACInstance().startUpgradeVehicleActivity(this.activity, localIntent);
  }
}
