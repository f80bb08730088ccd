package com.yx.uilib.diagnosis.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.jsonbean.diagnosisreport.DiaReportResultBean;
import com.yx.uilib.R;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to the report content upload. On success the result goes to handlerDTCResut,
 * which may start the second upload.
 */
class PrintDiaReportActivity$6 extends JsonHttpResponseHandler
{
  final PrintDiaReportActivity this$0;

  PrintDiaReportActivity$6(PrintDiaReportActivity activity)
  {
    super();
    this.this$0 = activity;
  }

  @Override
  public void onCancel()
  {
    DlgUtils.disMissDlg();
  }

  /**
   * A text failure shows the raw response string to the user.
   */
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    DlgUtils.disMissDlg();
    DlgUtils.showInformationDlg(this.this$0, responseString);
    Logger.debug("ReportPrint", "onFailure +++ " + responseString);
  }

  /**
   * A JSON failure shows a generic network message.
   */
  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    DlgUtils.disMissDlg();
    DlgUtils.showInformationDlg(this.this$0, this.this$0.getResources().getString(R.string.network_exception));
    Logger.debug("ReportPrint", "onFailure +++ ");
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    DlgUtils.disMissDlg();
    DiaReportResultBean resultBean = JsonUtils.fromJson(response.toString(), DiaReportResultBean.class);
    this.this$0.handlerDTCResut(resultBean);
    Logger.debug("ReportPrint", "onSuccess +++ " + response.toString());
  }
}
