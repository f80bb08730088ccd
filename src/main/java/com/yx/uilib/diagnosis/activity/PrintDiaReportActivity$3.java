package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;

class PrintDiaReportActivity$3
  implements DialogInterface.OnClickListener
{
  final PrintDiaReportActivity this$0;

  PrintDiaReportActivity$3(PrintDiaReportActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Cancel on the install prompt only closes it; nothing is printed.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
