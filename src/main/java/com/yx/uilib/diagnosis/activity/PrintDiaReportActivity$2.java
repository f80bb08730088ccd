package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.yx.uilib.R;
import com.yx.uilib.customview.EditTextDialog;

import java.io.File;

class PrintDiaReportActivity$2
  implements DialogInterface.OnClickListener
{
  final PrintDiaReportActivity this$0;
  final EditTextDialog.Builder val$builder;
  final String val$finalFileName;

  PrintDiaReportActivity$2(PrintDiaReportActivity activity, EditTextDialog.Builder builder, String finalFileName)
  {
    this.this$0 = activity;
    this.val$builder = builder;
    this.val$finalFileName = finalFileName;
  }

  /**
   * Empty names are refused with a toast, and an unchanged name keeps the file. Otherwise the old
   * extension is kept, so "/r/a.html" renamed to "b" becomes "/r/b.html". If no dot is found,
   * "html" is used. An existing target name is refused.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String reportName = this.val$builder.getContent();
    if ("".equals(reportName))
    {
      Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.save_filename), 0).show();
      return;
    }
    if (reportName.equals(this.val$finalFileName))
    {
      dialog.dismiss();
      this.this$0.finish();
      return;
    }
    String oldPath = this.this$0.url;
    File oldFile = new File(oldPath);
    String suffix = "html";
    if (oldPath.lastIndexOf(".") != -1)
      suffix = oldPath.substring(oldPath.lastIndexOf("."), oldPath.length());
    String dirPath = oldPath.substring(0, 1 + oldPath.lastIndexOf("/"));
    String newPath = dirPath + reportName + suffix;
    File newFile = new File(newPath);
    if (newFile.exists())
    {
      Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.name_exit), 0).show();
      return;
    }
    oldFile.renameTo(newFile);
    dialog.dismiss();
    this.this$0.finish();
  }
}
