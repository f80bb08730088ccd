package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.uilib.R;
import com.yx.uilib.utils.CheckTimeUtil;
import com.yx.uilib.utils.DlgUtils;

/**
 * Shows a notice that reads your_device, then the day count, then enableuse_tip.
 */
public class APPisDisableTipReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public APPisDisableTipReceiver(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    CheckTimeUtil localCheckTimeUtil = new CheckTimeUtil();
    // The 25 is passed as the limit argument. If this returns 3, the message carries "3" between
    // the two strings.
    int i = localCheckTimeUtil.distanceLimitDays(25);
    DlgUtils.showInformationDlg(this.activity, this.activity.getResources().getString(R.string.your_device) + i + this.activity.getResources().getString(R.string.enableuse_tip));
  }
}
