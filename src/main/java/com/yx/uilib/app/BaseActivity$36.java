/*
 * Dialog button handler whose only effect is dismissing the dialog; the stored activity is never
 * read.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

class BaseActivity$36
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$36(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
