package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.uilib.customview.EditTextDialog;

import java.io.File;

class PrintDiaReportActivity$1
  implements DialogInterface.OnClickListener
{
  final PrintDiaReportActivity this$0;
  final EditTextDialog.Builder val$builder;

  PrintDiaReportActivity$1(PrintDiaReportActivity activity, EditTextDialog.Builder builder)
  {
    this.this$0 = activity;
    this.val$builder = builder;
  }

  /**
   * Cancel discards the report. The HTML at url is deleted if present, the dialog's message view
   * is released, and the screen closes.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    try
    {
      if (new File(this.this$0.url).exists()) {
        FileUtils.deleteFile(this.this$0.url);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    AppContextHolder.hideSoftInput(this.val$builder.getMsgView());
    this.this$0.finish();
  }
}
