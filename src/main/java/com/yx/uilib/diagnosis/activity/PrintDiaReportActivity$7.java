package com.yx.uilib.diagnosis.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.jsonbean.diagnosisreport.BaicResultBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.utils.CreateActLogUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply from sendMsgToBaic. Sharing opens only on res 1. Every failure path, including
 * cancel, shows the upload-failed dialog and writes to the diagnosis log when its handler exists.
 */
class PrintDiaReportActivity$7 extends JsonHttpResponseHandler
{
  final PrintDiaReportActivity this$0;
  final String val$url;

  /**
   * url is the report link from the first upload, and it is the link that gets shared.
   */
  PrintDiaReportActivity$7(PrintDiaReportActivity activity, String url)
  {
    super();
    this.this$0 = activity;
    this.val$url = url;
  }

  @Override
  public void onCancel()
  {
    this.this$0.showNetDialog(R.string.upload_data_failed);
    if (this.this$0.appContext.getDataService().diagnosisLogHandler != null)
      this.this$0.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", "onCancel")));
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    this.this$0.showNetDialog(R.string.upload_data_failed);
    Logger.debug("ReportPrint", "onFailure11 +++ " + responseString);
    if (this.this$0.appContext.getDataService().diagnosisLogHandler != null)
      this.this$0.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", "onFailure11=" + responseString)));
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    this.this$0.showNetDialog(R.string.upload_data_failed);
    Logger.debug("ReportPrint", "onFailure11 +++ ");
    if (this.this$0.appContext.getDataService().diagnosisLogHandler != null)
      this.this$0.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", "onFailure12=")));
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    BaicResultBean resultBean = JsonUtils.fromJson(response.toString(), BaicResultBean.class);
    Logger.debug("ReportPrint", "onSuccess11 +++ " + response.toString());
    // res 1 opens the share sheet and res 0 shows the failure dialog. Any other value does
    // neither, but it is still logged.
    if (resultBean.getRes() == 1)
    {
      Logger.debug("ReportPrint", "Partner成功 +++ " + resultBean.getRemark() + " - " + resultBean.getCreatetime());
      this.this$0.showShare(this.val$url);
    }
    else if (resultBean.getRes() == 0)
    {
      Logger.debug("ReportPrint", "Partner失败 +++ " + resultBean.getRemark() + " - " + resultBean.getCreatetime());
      this.this$0.showNetDialog(R.string.upload_data_failed);
    }
    if (this.this$0.appContext.getDataService().diagnosisLogHandler != null)
      this.this$0.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", resultBean.getRemark() + " - " + resultBean.getCreatetime())));
  }
}
