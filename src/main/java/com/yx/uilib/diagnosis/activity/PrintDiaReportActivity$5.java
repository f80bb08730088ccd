package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;

import com.loopj.android.http.AsyncHttpClient;

class PrintDiaReportActivity$5
  implements DialogInterface.OnCancelListener
{
  final PrintDiaReportActivity this$0;
  final AsyncHttpClient val$asyncHttpClient;

  PrintDiaReportActivity$5(PrintDiaReportActivity activity, AsyncHttpClient asyncHttpClient)
  {
    this.this$0 = activity;
    this.val$asyncHttpClient = asyncHttpClient;
  }

  /**
   * Cancelling the wait dialog cancels every request tagged with this activity, interrupting any
   * that are running.
   */
  @Override
  public void onCancel(DialogInterface dialog)
  {
    this.val$asyncHttpClient.cancelRequests(this.this$0, true);
  }
}
