/*
 * Dialog button handler that just dismisses the dialog, leaving the stored activity unused.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

class BaseActivity$5
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$5(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
