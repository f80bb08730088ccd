package com.yx.uilib.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.datastream.ShowDataStreamDataDlg;
import com.yx.uilib.datastream.ShowDataStreamGroupWaveDlg;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDTCDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDataStreamDataDlg;
import com.yx.uilib.diagnosis.activity.MDSListDlg;
import com.yx.uilib.diagnosis.activity.VehicleInfoDlg;
import com.yx.uilib.utils.DlgUtils;

/**
 * Collects a screenshot and a copy of the temporary feedback log, then opens the question-feedback
 * screen with both.
 */
public class createFeedBackTask extends AsyncTask<Void, Void, Void>
{
  final BaseActivity activity;
  FileBean screen = null;
  String newPath = null;

  public createFeedBackTask(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void[] params)
  {
    // The same temporary log is the source every run. Each copy gets a new user-prefixed
    // timestamped name.
    String tmpLogPath = StoragePaths.getFeedbackLogPath() + "questionFeedbackTMP.log";
    // currentUser must be set. It is read outside the try, so a null here fails the whole task.
    String logName = StoragePaths.currentUser.getUSERID() + "-" + FileUtils.getTimestampedName(".log");
    this.newPath = (StoragePaths.getFeedbackLogPath() + logName);
    try {
      FileUtils.copyFile(tmpLogPath, this.newPath);
    } catch (Exception e) {
      // A failed copy leaves newPath null, and onPostExecute then skips the feedback screen.
      this.newPath = null;
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result)
  {
    // The feedback screen opens only if both the screenshot and the log copy succeeded. The wait
    // dialog is dismissed either way.
    if ((this.screen != null) && (this.newPath != null)) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("screenShot", this.screen);

      // The first matching class sets the type. An activity that matches none sends no type extra.
      if ((this.activity instanceof VehicleInfoDlg))
        bundle.putString("type", "ECU_INFO");
      else if ((this.activity instanceof DTCDlg))
        bundle.putString("type", "DTC");
      else if ((this.activity instanceof FreezeFrameDTCDlg))
        bundle.putString("type", "FREE_DTC");
      else if ((this.activity instanceof FreezeFrameDataStreamDataDlg))
        bundle.putString("type", "FREE_DTC_DS");
      else if ((this.activity instanceof ShowDataStreamDataDlg))
        bundle.putString("type", "DS");
      else if ((this.activity instanceof ShowDataStreamGroupWaveDlg))
        bundle.putString("type", "DS_WAVE");
      else if ((this.activity instanceof MDSListDlg)) {
        bundle.putString("type", "SP_FUN");
      }
      bundle.putString("loggerpath", this.newPath);
      intent.putExtras(bundle);
      YxApplication.getACInstance().startQuestionFeedBackActivity(this.activity, intent);
    }
    DlgUtils.disMissDlg();
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    // Runs on the UI thread before doInBackground: capture, save, then recycle the bitmap and
    // clear the static field so it is not held.
    BaseActivity.screenbBitmap = BaseActivity.takeScreenShot(this.activity);
    this.screen = this.activity.savePic(BaseActivity.screenbBitmap);
    if ((BaseActivity.screenbBitmap != null) && (!BaseActivity.screenbBitmap.isRecycled())) {
      BaseActivity.screenbBitmap.recycle();
      BaseActivity.screenbBitmap = null;
      System.gc();
    }
    // This wait dialog is closed in onPostExecute.
    DlgUtils.showWritDlg(this.activity);
    super.onPreExecute();
  }
}
