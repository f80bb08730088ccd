package com.yx.uilib.diagnosis.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.yx.corelib.util.Logger;
import com.yx.corelib.jsonbean.diagnosisreport.CheckInfo;
import com.yx.corelib.xml.model.PrintDSBean;
import com.yx.corelib.xml.model.SysTestResult;
import com.yx.uilib.R;
import com.yx.uilib.utils.DlgUtils;

/**
 * Bridge that the report page calls into. Methods marked JavascriptInterface run on a WebView
 * thread, not the main thread.
 */
public class PrintDiaReportActivity$JavaScriptInterface
{
  final PrintDiaReportActivity this$0;
  Context mContext;

  PrintDiaReportActivity$JavaScriptInterface(PrintDiaReportActivity activity, Context context)
  {
    this.this$0 = activity;
    this.mContext = context;
  }

  /**
   * The VIN must be 17 characters and start with "LNB"; otherwise only an error dialog appears.
   * The comma-separated results are written to the report entries by position, so the i-th value
   * must match the i-th entry.
   */
  @JavascriptInterface
  public void getResult(String userName, String vin, String jsResults, String dsTestRes, String dsResults, String description)
  {
    Logger.error("ReportPrint", "msgToast:" + userName);
    if (vin.length() == 17)
    {
      if (!"LNB".equals(vin.substring(0, 3)))
      {
        DlgUtils.showInformationDlg(this.this$0, this.this$0.getResources().getString(R.string.vin_error_tip));
      }
      else
      {
        String[] results = jsResults.split(",");
        for (int i = 0; i < results.length; i++)
        {
          Logger.error("ReportPrint", "results:" + i + results[i]);
          ((SysTestResult)this.this$0.diaReportMessage.getSysTestResultList().get(i)).setTreatmentProposal(results[i]);
        }
        String[] testResults = dsTestRes.split(",");
        // Data-stream values are applied only when there is more than one PrintDSBean; a single
        // bean keeps its values.
        if ((this.this$0.diaReportMessage.getPrintDSBeanList() != null) && (this.this$0.diaReportMessage.getPrintDSBeanList().size() > 1))
          for (int i = 0; i < testResults.length; i++)
          {
            Logger.error("ReportPrint", "dsTestRes:" + i + testResults[i]);
            ((PrintDSBean)this.this$0.diaReportMessage.getPrintDSBeanList().get(i)).setTestResult(testResults[i]);
          }
        String[] dsResultArray = dsResults.split(",");
        if ((this.this$0.diaReportMessage.getPrintDSBeanList() != null) && (this.this$0.diaReportMessage.getPrintDSBeanList().size() > 1))
          for (int i = 0; i < dsResultArray.length; i++)
          {
            Logger.error("ReportPrint", "dsresults:" + i + dsResultArray[i]);
            ((PrintDSBean)this.this$0.diaReportMessage.getPrintDSBeanList().get(i)).setTreatmentProposal(dsResultArray[i]);
          }
        // checkinfo is created on first use and refreshed on every call, before saving and
        // building the report.
        if (this.this$0.checkinfo == null)
          this.this$0.checkinfo = new CheckInfo();
        this.this$0.checkinfo.setCHECKTIME(this.this$0.checkTime);
        this.this$0.checkinfo.setCHECKUSERNAME(userName);
        this.this$0.diaReportMessage.setVIN(vin);
        this.this$0.diaReportMessage.setDescription(description);
        this.this$0.saveTestMsgToDB(this.this$0.checkinfo);
        // buttonName was set in onClick before the page called back, and it selects print or
        // share.
        this.this$0.preparePrintDiaReport(this.this$0.buttonName);
      }
    }
    else
    {
      DlgUtils.showInformationDlg(this.this$0, this.this$0.getResources().getString(R.string.vin_error_tip));
    }
  }
}
