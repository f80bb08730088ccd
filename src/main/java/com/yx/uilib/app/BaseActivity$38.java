/*
 * Dialog button handler that dismisses the dialog, pops every activity held by the shared stack
 * manager, then ends the process.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

import com.yx.corelib.core.ActivityStackManager;

class BaseActivity$38
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$38(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    ActivityStackManager.getInstance().popAll();
    // Runs only after popAll has emptied the stack; nothing after it executes.
    System.exit(0);
  }
}
