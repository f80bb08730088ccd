package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;

class PrintDiaReportActivity$4
  implements DialogInterface.OnClickListener
{
  final PrintDiaReportActivity this$0;

  PrintDiaReportActivity$4(PrintDiaReportActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Closes the prompt, then copies and launches the bundled print app installer in the background.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    new PrintDiaReportActivity$ParseMenuTask(this.this$0).execute(new String[] { "" });
  }
}
