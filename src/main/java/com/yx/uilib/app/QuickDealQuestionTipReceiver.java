package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Replaces any tip dialog it has open with a new one showing the message extra.
 */
public class QuickDealQuestionTipReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public QuickDealQuestionTipReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String message = intent.getStringExtra("message");
    // The old dialog is dismissed and cleared first, so repeated tips from here never stack.
    if (this.activity.dealQuesTipDialog != null)
    {
      this.activity.dealQuesTipDialog.dismiss();
      this.activity.dealQuesTipDialog = null;
    }
    this.activity.showTipDialog(message);
  }
}
