/*
 * Dialog button handler that dismisses the dialog and starts an implicit intent carrying the
 * update flag and the captured file path as the zip extra.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;
import android.content.Intent;

class BaseActivity$34
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;
  final String file;

  BaseActivity$34(BaseActivity paramBaseActivity, String paramString)
  {
    this.activity = paramBaseActivity;
    this.file = paramString;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    Intent localIntent = new Intent();
    localIntent.putExtra("isUpdateVdi", true);
    localIntent.putExtra("vdiZip", this.file);
    localIntent.setAction("state_fr_dataservice");
    localIntent.addCategory("android.intent.category.DEFAULT");
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the target opens in a new task.
    localIntent.addFlags(268435456);
    this.activity.startActivity(localIntent);
  }
}
