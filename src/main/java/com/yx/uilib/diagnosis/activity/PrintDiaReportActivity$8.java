package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;

class PrintDiaReportActivity$8
  implements DialogInterface.OnClickListener
{
  final PrintDiaReportActivity this$0;

  PrintDiaReportActivity$8(PrintDiaReportActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Clears the field after dismissing, so showNetDialog always builds a new dialog.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.this$0.netDialog.dismiss();
    this.this$0.netDialog = null;
  }
}
