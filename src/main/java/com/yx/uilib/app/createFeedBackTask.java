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

  public createFeedBackTask(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  protected Void doInBackground(Void[] paramArrayOfVoid)
  {
    // The same temporary log is the source every run. Each copy gets a new user-prefixed
    // timestamped name.
    String str1 = StoragePaths.getFeedbackLogPath() + "questionFeedbackTMP.log";
    // currentUser must be set. It is read outside the try, so a null here fails the whole task.
    String str2 = StoragePaths.currentUser.getUSERID() + "-" + FileUtils.getTimestampedName(".log");
    this.newPath = (StoragePaths.getFeedbackLogPath() + str2);
    try {
      FileUtils.copyFile(str1, this.newPath);
    } catch (Exception localException) {
      // A failed copy leaves newPath null, and onPostExecute then skips the feedback screen.
      this.newPath = null;
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void paramVoid)
  {
    // The feedback screen opens only if both the screenshot and the log copy succeeded. The wait
    // dialog is dismissed either way.
    if ((this.screen != null) && (this.newPath != null)) {
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("screenShot", this.screen);

      // The first matching class sets the type. An activity that matches none sends no type extra.
      if ((this.activity instanceof VehicleInfoDlg))
        localBundle.putString("type", "ECU_INFO");
      else if ((this.activity instanceof DTCDlg))
        localBundle.putString("type", "DTC");
      else if ((this.activity instanceof FreezeFrameDTCDlg))
        localBundle.putString("type", "FREE_DTC");
      else if ((this.activity instanceof FreezeFrameDataStreamDataDlg))
        localBundle.putString("type", "FREE_DTC_DS");
      else if ((this.activity instanceof ShowDataStreamDataDlg))
        localBundle.putString("type", "DS");
      else if ((this.activity instanceof ShowDataStreamGroupWaveDlg))
        localBundle.putString("type", "DS_WAVE");
      else if ((this.activity instanceof MDSListDlg)) {
        localBundle.putString("type", "SP_FUN");
      }
      localBundle.putString("loggerpath", this.newPath);
      localIntent.putExtras(localBundle);
      YxApplication.getACInstance().startQuestionFeedBackActivity(this.activity, localIntent);
    }
    DlgUtils.disMissDlg();
    super.onPostExecute(paramVoid);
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
