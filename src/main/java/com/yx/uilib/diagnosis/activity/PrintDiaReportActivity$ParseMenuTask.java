package com.yx.uilib.diagnosis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.WaitDlg;

import java.io.File;

/**
 * Copies the bundled print app installer out of assets and hands it to the package installer. A
 * wait dialog shows while copying.
 */
class PrintDiaReportActivity$ParseMenuTask extends AsyncTask<String, String, String>
{
  private boolean copyIsFinish;
  final PrintDiaReportActivity this$0;
  Dialog dialog = null;
  private String printPath;

  PrintDiaReportActivity$ParseMenuTask(PrintDiaReportActivity activity)
  {
    super();
    this.this$0 = activity;
  }

  @Override
  protected String doInBackground(String... params)
  {
    // Runs off the main thread and uses the printHelper that printDiaReport created.
    this.printPath = (StoragePaths.appDataRoot + "PrinterShare_XP85.apk");
    this.copyIsFinish = this.this$0.printHelper.copyApkFromAssets("PrinterShare_XP85.apk", this.printPath);
    return null;
  }

  @Override
  protected void onPostExecute(String result)
  {
    if (this.dialog != null)
    {
      this.dialog.dismiss();
      this.dialog = null;
    }
    // On success the system installer opens; if the copy failed, only a toast is shown.
    if (this.copyIsFinish)
    {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(Uri.fromFile(new File(this.printPath)), "application/vnd.android.package-archive");
      this.this$0.startActivity(intent);
      return;
    }
    Toast.makeText(this.this$0.appContext, this.this$0.getResources().getString(R.string.no_printshare), 0).show();
  }

  @Override
  protected void onPreExecute()
  {
    WaitDlg.Builder builder = new WaitDlg.Builder(this.this$0);
    builder.setTitle(R.string.str_information).setMessage(R.string.loading_printshare);
    this.dialog = builder.create();
    this.dialog.setOwnerActivity(this.this$0);
    // Not cancelable, so the copy finishes before the user can act again.
    this.dialog.setCancelable(false);
    this.dialog.show();
  }
}
