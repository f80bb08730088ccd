/*
 * Click handler for a dialog button that dismisses the dialog, then fires an implicit intent
 * carrying the update flag and the stored file path, launched from the captured activity.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;
import android.content.Intent;

class BaseActivity$33
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;
  final String file;

  BaseActivity$33(BaseActivity paramBaseActivity, String paramString)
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
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the target starts in a new task.
    localIntent.addFlags(268435456);
    this.activity.startActivity(localIntent);
  }
}
